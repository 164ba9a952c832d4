/*
 * Copies text to the Android system clipboard and reports the length of its current text, fetching
 * the clipboard service from the given Context on each call.
 */
package com.peldeno.sixyun.nim.demo.uikit.common.util.sys;

import android.content.Context;
import android.text.ClipboardManager;

/**
 * 剪切板管理Util
 * 
 */
public class ClipboardUtil {
	
	/**
	 * 将指定的CharSequence复制到系统的剪切板
	 */
	public static final void clipboardCopyText(Context context, CharSequence text) {
		
		ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		 
        if (clipboardManager != null) {
       	 
        	clipboardManager.setText(text);
        }
	}
	
	/**
	 * 获取系统剪切中内容的长度
	 */
	public static final int clipboardTextLength(Context context) {
		
		ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		
		CharSequence text = null;
        if (clipboardManager != null) {
       	 
        	text = clipboardManager.getText();
        }
        
        // When the service is unavailable or holds no text, the length is reported as 0 rather
        // than failing.
        return (text != null) ? text.length() : 0;
	}
}
