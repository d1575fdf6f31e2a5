/*
 * Renders one form row from an XFormInfo and writes edits back into it. The constructor inflates
 * the shared row layout, and initView finds the child views and hooks a text watcher. onBindData
 * switches the row between read-only text and an editable field by its type, and onClick opens the
 * row's target screen for type 3. The watcher writes into the currently bound itemData, so typed
 * text lands in the form data the adapter holds.
 */
package com.elvatra.mvpframework.common.form;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mvpframework.R;
import com.elvatra.mvpframework.view.form.XBaseFormHolder;
import com.elvatra.mvpframework.view.form.XFormAdapter;
import com.elvatra.mvpframework.view.form.XFormInfo;

public class FormHolder extends XBaseFormHolder<XFormInfo> {

    protected TextView textTitle;
    protected EditText editContent;
    protected ImageView imageIcon;
    protected View viewSplit;
    protected TextView textContent;

    public FormHolder(View itemView, XFormAdapter adapter) {
        // The itemView argument is only the parent for inflation, with attachToRoot false, so it
        // must be a ViewGroup; the inflated row becomes the holder's root.
        super(LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_common_form, (ViewGroup) itemView, false), adapter);
    }

    @Override
    protected void initView() {
        textTitle = rootView.findViewById(R.id.text_title);
        editContent = rootView.findViewById(R.id.edit_content);
        imageIcon = rootView.findViewById(R.id.image_icon);
        viewSplit = rootView.findViewById(R.id.view_split);
        textContent = rootView.findViewById(R.id.text_content);

        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The null check skips text changes that arrive while no row data is bound.
                if (itemData != null) {
                    itemData.setContent(editContent.getText().toString());
                }
            }
        });
    }

    @Override
    protected void onBindData(XFormInfo itemData) {
        textTitle.setText(itemData.getTitle());
        editContent.setHint(itemData.getHint());
        // Types 1 and 3 show the content in the TextView and hide the EditText, and type 2 does
        // the reverse. Any other type changes neither view, so both keep whatever state they
        // already had.
        switch (itemData.getType()) {
            case 1://内容
            case 3://内容
                editContent.setEnabled(false);
                editContent.setFocusable(false);
                editContent.setVisibility(View.GONE);
                textContent.setVisibility(View.VISIBLE);

                break;
            case 2:// 可编辑的
                editContent.setEnabled(true);
                editContent.setFocusable(true);
                editContent.setVisibility(View.VISIBLE);
                textContent.setVisibility(View.GONE);

                break;
        }
        // Both views get the content so that whichever one is visible shows it. Setting the
        // EditText's text also runs the watcher above.
        editContent.setText(itemData.getContent());
        textContent.setText(itemData.getContent());

        // The right icon resource is applied only when isShowRight is true; otherwise the image is
        // just hidden.
        if (itemData.isShowRight()) {
            imageIcon.setVisibility(View.VISIBLE);
            imageIcon.setImageResource(itemData.getRight_icon());
        } else {
            imageIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Only type 3 rows react to clicks, and only when a target class is set. From an Activity
        // the screen is started for a result, so that activity's onActivityResult receives request
        // code 99; from any other context it is a plain start. In both cases the row's tag travels
        // as the "tag" extra.
        switch (itemData.getType()) {
            case 3:
                if (itemData.gettClass() != null) {
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).startActivityForResult(new Intent(mContext, itemData.gettClass()).putExtra("tag", itemData.getTag()), 99);
                    } else {
                        mContext.startActivity(new Intent(mContext, itemData.gettClass()).putExtra("tag", itemData.getTag()));
                    }
                }
                break;
        }
    }
}
