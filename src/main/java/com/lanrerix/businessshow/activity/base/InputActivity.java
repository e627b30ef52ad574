package com.lanrerix.businessshow.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanrerix.businessshow.R;

/**
 * A screen with one text field: its save view hands the typed text back to the caller under one
 * extra; iv_back closes it.
 */
public abstract class InputActivity extends BaseActivity implements View.OnClickListener {
	private final int layout;
	private final int input;
	private final int save;
	private final String extra;
	/** Shown instead of saving an empty text; null lets an empty text through. */
	private final String emptyMessage;
	private EditText et_input;

	protected InputActivity(int layout, int input, int save, String extra, String emptyMessage) {
		this.layout = layout;
		this.input = input;
		this.save = save;
		this.extra = extra;
		this.emptyMessage = emptyMessage;
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		setContentView(layout);
		initSystemBar();
		findViewById(R.id.iv_back).setOnClickListener(this);
		et_input = (EditText) findViewById(input);
		findViewById(save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
			return;
		}
		String text = et_input.getText().toString().trim();
		if (emptyMessage != null && TextUtils.isEmpty(text)) {
			Toast.makeText(this, emptyMessage, Toast.LENGTH_SHORT).show();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra(extra, text));
		finish();
	}

	@Override
	protected void handler(Message msg) {
	}
}
