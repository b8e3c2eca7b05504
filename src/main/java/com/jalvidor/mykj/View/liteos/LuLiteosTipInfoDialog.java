/*
 * Builds a cancelable bottom sheet that shows a caller-supplied title and detail text, with a
 * confirm button that dismisses it; all of the wiring happens in the constructor.
 */
package com.jalvidor.mykj.View.liteos;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuUtils;

public class LuLiteosTipInfoDialog {

    private Context m_context;
    private BottomSheetDialog bottomSheetDialog;

    public LuLiteosTipInfoDialog(Context context, String title, String detail) {
        m_context = context;
        bottomSheetDialog = LuUtils.onCreateBottomDialog(m_context, R.layout.view_liteos_tip_info, true);

        bottomSheetDialog.setCancelable(true);
        // These lookups assume view_liteos_tip_info contains tv_title, tv_detail and btn_confirm;
        // if an id is missing, the lookup yields null and the calls below throw.
        TextView tv_title = bottomSheetDialog.findViewById(R.id.tv_title);
        TextView tv_detail = bottomSheetDialog.findViewById(R.id.tv_detail);
        tv_title.setText(title);
        tv_detail.setText(detail);

        View btnView = bottomSheetDialog.findViewById(R.id.btn_confirm);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
    }


}
