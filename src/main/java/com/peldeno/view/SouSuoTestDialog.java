/*
 * Shows a non-cancelable dialog where the user types a passage and a keyword, then on confirm
 * shows the passage in the result view with every found occurrence colored red. The constructor
 * inflates the layout, looks up the views and wires the close and confirm listeners. The confirm
 * handler calls getChildIndexFromString to collect match start positions and turns each one into a
 * color span as long as the keyword. show, hide and dismiss pass straight through to the wrapped
 * Dialog.
 */
package com.peldeno.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.peldeno.R;

import java.util.ArrayList;

public class SouSuoTestDialog {
    Activity context;
    Dialog dialog;
    MyDialog.Dialogcallback dialogcallback;
    YinSiBaoHuDialog yinSiBaoHuDialog;
    private TextView queding,result;
    private ImageView gbb;
    private EditText neirong,guanjianzi;

    public void setDialogCallback(com.peldeno.view.MyDialog.Dialogcallback dialogcallback) {
        this.dialogcallback = dialogcallback;
    }

    public interface Dialogcallback {
        public void dialogdo(String content);
    }

    public void setContent(String content) {

    }

    public SouSuoTestDialog(Activity con) {
        this.context = con;

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_sousuotest);
        // Because the dialog is not cancelable, the back key does not close it, so the gbb icon is
        // the only way to close it from inside the dialog.
        dialog.setCancelable(false);
        queding = (TextView) dialog.findViewById(R.id.queding);
        result = (TextView) dialog.findViewById(R.id.result);
        neirong = (EditText) dialog.findViewById(R.id.neirong);
        guanjianzi = (EditText) dialog.findViewById(R.id.guanjianzi);
        gbb = (ImageView) dialog.findViewById(R.id.gbb);
        gbb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String wenzhang = neirong.getText().toString();
                String key = guanjianzi.getText().toString();
                // An empty key must never reach getChildIndexFromString: indexOf("") matches at
                // startIndex and adding a length of zero never moves past it, so the loop would
                // not end.
                if (wenzhang.equals("") || key.equals("")) {
                    Toast.makeText(context, "搜索不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Highlight every occurrence of the keyword in red
                    ArrayList<Integer> idlist = getChildIndexFromString(wenzhang, key);
                    Spannable string1 = new SpannableString(wenzhang);
                    for (int i = 0; i < idlist.size(); i++) {
                        int keyindex = idlist.get(i);
                        // Span ends are exclusive, so for key "ab" found at index 3 the span
                        // covers characters 3 and 4, from 3 up to 5.
                        int keyend = keyindex + key.length();
                        string1.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                                R.color.red)), keyindex, keyend,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    result.setText(string1);

                }
            }
        });

    }

    public void show() {
        dialog.show();
    }

    public void hide() {
        dialog.hide();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Scans left to right, and after each hit resumes just past the match, so matches never
     * overlap: "aa" in "aaaa" gives [0, 2], not [0, 1, 2]. If nothing matches, the list is empty
     * and the result view shows the passage without color.
     */
    private ArrayList<Integer> getChildIndexFromString(String parent,
                                                       String child) {
        ArrayList<Integer> ids = new ArrayList<>();
        int startIndex = 0;
        while (true) {
            if (parent.indexOf(child, startIndex) != -1) {
                startIndex = parent.indexOf(child, startIndex);

                // Logs each match position at error level on every confirm click.
                Log.e("=====", "getChildIndexFromString: startIndex=" + startIndex);
                ids.add(startIndex);
                startIndex += child.length();
            } else {

                break;
            }
        }
        return ids;
    }
}
