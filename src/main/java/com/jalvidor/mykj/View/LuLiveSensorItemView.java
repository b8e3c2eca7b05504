/*
 * One slot in a grid of sensor presets, identified by its position. It shows the title plus that
 * number and a thumbnail loaded from a file named after the device id, the channel and the
 * position. Whether that file exists decides which of the add, preview and check images are
 * visible, and setEdit, setSelectMode and reset switch between those layouts. Clicks report the
 * slot position to the callback. setEdit and reset read bindingInfo without a null check, so
 * setBindingInfo must come first.
 */
package com.jalvidor.mykj.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvidor.mykj.DataCenter.LuDisplayBindingInfo;
import com.jalvidor.mykj.R;
import com.jalvidor.mykj.Tools.LuFileManager;

import java.io.File;
import java.util.Locale;

public class LuLiveSensorItemView extends LuBasicView implements View.OnClickListener{
    private TextView titleTextview;
    private ImageView addImgView;
    private ImageView previewImgView;
    private ImageView checkImgView;

    private LuDisplayBindingInfo bindingInfo;
    private Context m_context = null;
    private LuLiveSensorItemViewCallback mInterface = null;

    private boolean isEdit = false;
    private boolean isChecked = false;
    private boolean selectMode = false;
    /**
     * Slot number shown in the title and used in the thumbnail file name. It is -1 until
     * setBindingInfo assigns it.
     */
    private int position = -1;

    public LuLiveSensorItemView(Context context) {
        super(context);
        Init(context);
    }

    public LuLiveSensorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        Init(context);
    }

    public LuLiveSensorItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs);
        Init(context);
    }

    private void initAttrs(Context context, AttributeSet attrs){

    }

    private void Init(Context context) {
        m_context = context;

        View view = LayoutInflater.from(m_context).inflate(R.layout.view_lu_sensor_item, this, true);
        titleTextview = (TextView)view.findViewById(R.id.title_textview);
        addImgView = (ImageView)view.findViewById(R.id.add_imageview);
        addImgView.setOnClickListener(this);
        previewImgView = (ImageView)view.findViewById(R.id.preview_imageview);
        previewImgView.setOnClickListener(this);

        checkImgView = (ImageView)view.findViewById(R.id.check_imageview);
        checkImgView.setOnClickListener(this);

        if(position!=-1){
            updatePreviewImage();
        }
    }

    public void setInterface(LuLiveSensorItemViewCallback callback) {
        mInterface = callback;
    }

    public LuDisplayBindingInfo getBindingInfo(){
        return bindingInfo;
    }
    /**
     * Stores the binding and slot and refreshes the thumbnail and title at once, so the view
     * matches the new slot.
     */
    public void setBindingInfo(LuDisplayBindingInfo info, int index){
        bindingInfo = info;
        position = index;
        updatePreviewImage();
    }
    public int getPosition(){
        return position;
    }

    /**
     * In edit mode a slot that has a thumbnail shows the check image and one without shows the add
     * image. Leaving edit mode hides the check image and shows add only when no thumbnail exists.
     * Either way the slot ends unchecked.
     */
    public void setEdit(boolean edit){
        isEdit = edit;
        // The name is THUMB_FILE_PATH followed by device id, channel and position, for example
        // devId "abc", channel 2, position 3 gives "abc_2_3". Locale.ENGLISH keeps the digits from
        // changing with the device locale.
        String pathName = LuFileManager.THUMB_FILE_PATH
                +String.format(Locale.ENGLISH, "%s_%d_%d",
                bindingInfo.camModel.devId,
                bindingInfo.channel,
                position);
        if(isEdit){
            if(new File(pathName).exists()){
                addImgView.setVisibility(GONE);
                checkImgView.setVisibility(VISIBLE);
            }else{
                addImgView.setVisibility(VISIBLE);
                checkImgView.setVisibility(GONE);
            }
        }else{
            if(new File(pathName).exists()){
                addImgView.setVisibility(GONE);
            }else{
                addImgView.setVisibility(VISIBLE);
            }
            checkImgView.setVisibility(GONE);
        }
        setChecked(false);
    }

    /**
     * Hides add and shows check and preview whatever value is passed. The flag only decides
     * whether toggling the check image reports didSelectPosition.
     */
    public void setSelectMode(boolean isReadyToselect){
        selectMode = isReadyToselect;

        addImgView.setVisibility(GONE);
        checkImgView.setVisibility(VISIBLE);
        previewImgView.setVisibility(VISIBLE);
    }

    public void setChecked(boolean check){
        isChecked = check;
        checkImgView.setImageResource(isChecked?R.mipmap.xuan_pressed:R.mipmap.btn_xuan);

    }

    public boolean checked(){
        return isChecked;
    }

    /**
     * Deletes this slot's thumbnail file and then refreshes, so the preview is hidden and the
     * default image is set. The slot is left unchecked, with only the add image visible.
     */
    public void reset(){
        String pathName = LuFileManager.THUMB_FILE_PATH
                +String.format(Locale.ENGLISH, "%s_%d_%d",
                bindingInfo.camModel.devId,
                bindingInfo.channel,
                position);

        new File(pathName).delete();
        updatePreviewImage();
        setChecked(false);
        checkImgView.setVisibility(GONE);
        addImgView.setVisibility(VISIBLE);
    }

    public void updatePreviewImage(){
        // Guards calls made before the layout's views have been looked up.
        if(previewImgView==null) return;
        String pathName = "";
        if(bindingInfo==null){
            pathName = "";
        }else{
            pathName = LuFileManager.THUMB_FILE_PATH
                    +String.format(Locale.ENGLISH, "%s_%d_%d",
                    bindingInfo.camModel.devId,
                    bindingInfo.channel,
                    position);
        }
        // An existing thumbnail is decoded and shown. Otherwise the default preview image is set
        // and the preview is hidden, so the add image is what the user sees.
        if(new File(pathName).exists()){
            Bitmap bitmap = BitmapFactory.decodeFile(pathName);
            previewImgView.setImageBitmap(bitmap);
            previewImgView.setVisibility(VISIBLE);
        }else{
            previewImgView.setImageResource(R.mipmap.sensor_default_preview);
            previewImgView.setVisibility(GONE);
        }


        // The title is the preset title string, a space and the position, for example "<title> 3"
        // for slot 3.
        titleTextview.setText(m_context.getString(R.string.liveview_sensor_preset_title)+" "+position);
    }

    @Override
    public void onClick(View view) {
        // Add works only outside edit mode. The preview is refreshed right after the callback, so
        // it shows a thumbnail only if the file already exists when the callback returns.
        if(view.getId()==R.id.add_imageview){
            if(!isEdit) {
                if (mInterface != null) {
                    mInterface.willAddPresetWithPosition(position);
                    updatePreviewImage();
                }
            }
        }else if(view.getId()==R.id.preview_imageview){
            if(mInterface!=null){
                mInterface.willDoingPreset(position);
            }
        }else if(view.getId()==R.id.check_imageview){
            // The check state always toggles locally, but the callback hears of it only in select
            // mode.
            setChecked(!isChecked);
            if(selectMode){
                if(mInterface!=null){
                    mInterface.didSelectPosition(position);
                }
            }
        }
    }

    public interface LuLiveSensorItemViewCallback{
        void willAddPresetWithPosition(int position);
        void willDoingPreset(int position);
        void didSelectPosition(int position);
    }
}
