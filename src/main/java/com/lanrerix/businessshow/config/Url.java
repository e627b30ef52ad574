/*
 * Lists the server endpoints as string constants, all derived from PATH; image paths also use PATH
 * as their prefix.
 */
package com.lanrerix.businessshow.config;

/**
 * 服务器地址
 */
public class Url {
	/** 服务器根目录, 图片等相对路径接在它后面 */
	public static final String PATH = "http://api.example/";
	/**
	 * Every endpoint below is INDEX followed by an action name, so changing PATH or this segment
	 * moves them all together. For example, Commerce is PATH + "index.php/home/index/" +
	 * "commerce".
	 */
	private static final String INDEX = PATH + "index.php/home/index/";

	/** 商演列表 */
	public static final String Commerce = INDEX + "commerce";
	/** 商演详情 */
	public static final String CommerceInfo = INDEX + "commerceInfo";
	/** 邀请演员(商演详情) */
	public static final String CommerceInfoCheck = INDEX + "commerceInfoCheck";
	/** 我发布的商演 */
	public static final String CommerceMe = INDEX + "commerceMe";
	/** 申请参演 */
	public static final String Apply = INDEX + "apply";
	/** 发布商演 */
	public static final String ReleaseComm = INDEX + "releaseComm";
	/** 演员列表 */
	public static final String ActorList = INDEX + "actorList";
	/** 演员详情 */
	public static final String ActorInfo = INDEX + "actorInfo";
	/** 邀请演员检查 */
	public static final String ActorCheck = INDEX + "actorCheck";
	/** 我发布的演员 */
	public static final String ActorMe = INDEX + "actorMe";
	/** 发布演员 */
	public static final String ReleaseAct = INDEX + "releaseAct";
	/** 演员认证(文字) */
	public static final String AttestationText = INDEX + "attestationText";
	/** 演员认证(图片) */
	public static final String attestationImg = INDEX + "attestationImg";
	/** 场地列表 */
	public static final String Field = INDEX + "field";
	/** 场地详情 */
	public static final String FieldInfo = INDEX + "fieldInfo";
	/** 我发布的场地 */
	public static final String FieldMe = INDEX + "fieldMe";
	/** 发布场地 */
	public static final String FieldRelease = INDEX + "fieldRelease";
}
