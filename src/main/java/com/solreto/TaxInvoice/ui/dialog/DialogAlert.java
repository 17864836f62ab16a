/*
 * Builds a platform AlertDialog from the Bundle given to newInstance and attaches one
 * AlertButtonListener to every button present. At click time the listener asks getTarget which
 * OnDialogCallBack to notify. The arguments survive fragment recreation but the field set by
 * setOnDialogCallBack does not, so a recreated dialog falls back to the inherited callback.
 */
package com.solreto.TaxInvoice.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.solreto.TaxInvoice.model.imp.OnDialogCallBack;

/**
 * 通用提示对话框，内容由newInstance的Bundle给出(键为本类的ARG_*常量)。
 * 确定(BUTTON_POSITIVE)和中间按钮(BUTTON_NEUTRAL)回调onSure(dialog, which)，取消按钮回调onCancel(dialog)；
 * 调用方用show()时的tag区分对话框。
 * ARG_TYPE为"dialogfragment"时回调交给setOnDialogCallBack设置的对象(如弹出它的DialogFragment)，
 * 否则交给所在的Activity。
 */
public class DialogAlert extends BaseDialogFragment {
	/** 标题 */
	public static final String ARG_TITLE = "title";
	/** 内容 */
	public static final String ARG_MESSAGE = "message";
	/** 确定按钮文字，无则不显示该按钮 */
	public static final String ARG_POSITIVE = "positive";
	/** 取消按钮文字，无则不显示该按钮 */
	public static final String ARG_NEGATIVE = "negative";
	/** 中间按钮文字，无则不显示该按钮 */
	public static final String ARG_NEUTRAL = "neutral";
	/** 图标资源id(int) */
	public static final String ARG_ICON = "icon";
	/** 调用方类型："activity"或"dialogfragment" */
	public static final String ARG_TYPE = "type";

	private OnDialogCallBack dialogCallBack;

	public static DialogAlert newInstance(Bundle args) {
		DialogAlert dialog = new DialogAlert();
		dialog.setArguments(args);
		return dialog;
	}

	/** 指定接收按钮回调的对象(ARG_TYPE为"dialogfragment"时使用) */
	public void setOnDialogCallBack(OnDialogCallBack callBack) {
		this.dialogCallBack = callBack;
	}

	// 按ARG_TYPE选择回调对象
	OnDialogCallBack getTarget() {
		Bundle args = getArguments();
		// All three conditions must hold. With a callback set but any other ARG_TYPE, or with no
		// arguments, the inherited callback is used.
		if (dialogCallBack != null && args != null && "dialogfragment".equals(args.getString(ARG_TYPE))) {
			return dialogCallBack;
		}
		return callback;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args == null) {
			// A dialog created without arguments shows no title, message or buttons instead of
			// failing.
			args = new Bundle();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(args.getString(ARG_TITLE));
		builder.setMessage(args.getString(ARG_MESSAGE));
		// getInt yields 0 for a missing key, so the icon is set only when a resource id was
		// supplied.
		if (args.getInt(ARG_ICON) != 0) {
			builder.setIcon(args.getInt(ARG_ICON));
		}
		// One listener serves all buttons and tells them apart by the which value.
		DialogInterface.OnClickListener listener = new AlertButtonListener(this);
		if (args.getString(ARG_POSITIVE) != null) {
			builder.setPositiveButton(args.getString(ARG_POSITIVE), listener);
		}
		if (args.getString(ARG_NEUTRAL) != null) {
			builder.setNeutralButton(args.getString(ARG_NEUTRAL), listener);
		}
		if (args.getString(ARG_NEGATIVE) != null) {
			builder.setNegativeButton(args.getString(ARG_NEGATIVE), listener);
		}
		return builder.create();
	}

	/** 对话框按钮：确定和中间按钮回调onSure，取消按钮回调onCancel */
	static final class AlertButtonListener implements DialogInterface.OnClickListener {
		final DialogAlert dialog;

		AlertButtonListener(DialogAlert dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(DialogInterface dialogInterface, int which) {
			// Resolved on each click rather than when the dialog is built, so a callback set after
			// show() still applies.
			OnDialogCallBack target = dialog.getTarget();
			if (which == DialogInterface.BUTTON_NEGATIVE) {
				target.onCancel(dialog);
			} else {
				target.onSure(dialog, which);
			}
		}
	}
}
