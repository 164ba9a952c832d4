package com.peldeno.view;

/** Holds the callback type that the app's dialogs hand their result to. */
public class MyDialog {

	public interface Dialogcallback {
		public void dialogdo(String string);
	}
}
