/*
 * Builds a settings-style row by inflating a layout into this FrameLayout and styling its
 * children: left icon, title, badge, content text, required marker and right arrow. The XML
 * constructors first run initView to look up the children, then initAttrs to apply attributes;
 * initAttrs also reads the divider settings that onDraw uses later. The divider is drawn along the
 * bottom edge only when its height is above zero. Most setters pass straight through to a single
 * child view.
 */
package com.elvatra.mvpframework.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mvpframework.R;

public class ItemOptionView extends FrameLayout{
    /**
     * Filled by initView from getContext; initAttrs reads the styled attributes through it.
     */
    private Context mContext;
    protected View rootView;

    protected ImageView ivIcon;
    protected TextView title;
    protected RedDotTextView num;

    protected TextView content;
    protected ImageView ivRight;

    /**
     * Divider thickness in pixels; the default 0 turns drawing off in onDraw.
     */
    private int splitLineHeight = 0;
    private int splitLineColor = 0;
    /**
     * Pixel insets from the left and right edges where the divider starts and stops.
     */
    private int splitLineLeft;
    private int splitLineRight;
    protected TextView isRequired;
    /**
     * Its width comes from the titleWidth attribute.
     */
    protected LinearLayout titleWidth;
    private View splitLineView;
    public ItemOptionView(Context context) {
        super(context);
        initView();
    }

    public ItemOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        // initView must run before initAttrs because the attributes are applied to the child views
        // it finds; the one-argument constructor skips the attributes, so no divider is drawn.
        initAttrs(attrs);
    }

    public ItemOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttrs(attrs);
    }
    private void initAttrs(AttributeSet attrs){
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ItemOptionView);

        int iconResid = typedArray.getResourceId(R.styleable.ItemOptionView_icon, 0);
        // getResourceId returns 0 when the attribute is unset, so the icon keeps its layout state
        // unless one is given.
        if(iconResid > 0){
            ivIcon.setImageResource(iconResid);
            ivIcon.setVisibility(VISIBLE);
        }
        title.setText(typedArray.getString(R.styleable.ItemOptionView_title));
        // Each default is the child's current value from the inflated layout, so an unset
        // attribute leaves that styling as it is.
        title.setTextColor(typedArray.getColor(R.styleable.ItemOptionView_titleColor, title.getTextColors().getDefaultColor()));
        // getDimension returns pixels, hence COMPLEX_UNIT_PX; any other unit would scale the size
        // a second time.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.ItemOptionView_titleSize, title.getTextSize()));
        num.setText(typedArray.getString(R.styleable.ItemOptionView_num));
        num.setOnlyDot(typedArray.getBoolean(R.styleable.ItemOptionView_onlyDot,false));
        content.setText(typedArray.getString(R.styleable.ItemOptionView_content));
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.ItemOptionView_contentSize, content.getTextSize()));
        content.setTextColor(typedArray.getColor(R.styleable.ItemOptionView_contentColor, content.getTextColors().getDefaultColor()));
        content.setHint(typedArray.getString(R.styleable.ItemOptionView_hide));
        content.setHintTextColor(typedArray.getColor(R.styleable.ItemOptionView_hideColor, content.getHintTextColors().getDefaultColor()));
        ivRight.setImageResource(typedArray.getResourceId(R.styleable.ItemOptionView_rightIcon,R.drawable.ic_angle_right));
        // Unless rightIconColor is set, the arrow takes the content hint color; SRC_ATOP keeps the
        // icon's shape and replaces its color.
        int color=typedArray.getColor(R.styleable.ItemOptionView_rightIconColor,content.getHintTextColors().getDefaultColor());
        ivRight.setColorFilter(color,PorterDuff.Mode.SRC_ATOP);
        ViewGroup.LayoutParams layoutParams = ivRight.getLayoutParams();
        // The fallback 20 is raw pixels, not dp, and height copies width, so the arrow is always
        // square.
        layoutParams.width= (int) typedArray.getDimension(R.styleable.ItemOptionView_rightIconSize,20);
        layoutParams.height=layoutParams.width;
        ivRight.setLayoutParams(layoutParams);
        boolean isShowRight = typedArray.getBoolean(R.styleable.ItemOptionView_isShowRight, true);
        if (!isShowRight){
            ivRight.setVisibility(GONE);
        }

        splitLineHeight = typedArray.getDimensionPixelSize(R.styleable.ItemOptionView_splitLineHeight,0);
        splitLineColor = typedArray.getColor(R.styleable.ItemOptionView_splitLineColor, Color.parseColor("#B2B2B2"));
        splitLineLeft = typedArray.getDimensionPixelSize(R.styleable.ItemOptionView_splitLineLeft, 0);
        splitLineRight = typedArray.getDimensionPixelSize(R.styleable.ItemOptionView_splitLineRight, 0);
        setRequired(typedArray.getBoolean(R.styleable.ItemOptionView_isRequired, false));
        ViewGroup.LayoutParams titleLayoutParams = titleWidth.getLayoutParams();
        // An unset width keeps WRAP_CONTENT, because getDimensionPixelSize returns the given
        // default unchanged.
        int titleWidthPx = typedArray.getDimensionPixelSize(R.styleable.ItemOptionView_titleWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.width=titleWidthPx;
        titleWidth.setLayoutParams(titleLayoutParams);
        //设置content对齐方式
        int gravity = typedArray.getInt(R.styleable.ItemOptionView_contentGravity, Gravity.RIGHT);
        content.setGravity(gravity);
        typedArray.recycle();

        // Setting a background clears the ViewGroup's skip-drawing flag; without it onDraw would
        // not run and no divider would appear.
        setBackgroundColor(Color.WHITE);
    }

    private void initView() {
        mContext = getContext();
        // Passing this as root attaches the inflated layout as a child and returns this view, so
        // rootView is the ItemOptionView itself.
        rootView = View.inflate(mContext, R.layout.item_option_view, this);
        ivIcon = rootView.findViewById(R.id.iv_icon);
        title = rootView.findViewById(R.id.title);
        num = rootView.findViewById(R.id.num);
        content = rootView.findViewById(R.id.content);
        ivRight = rootView.findViewById(R.id.iv_right);
        isRequired = rootView.findViewById(R.id.isRequired);
        titleWidth = rootView.findViewById(R.id.titleWidth);
    }
    /**
     * Runs before the children are drawn, so children paint over the divider wherever they
     * overlap.
     */
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        Paint paint = new Paint();
        if(splitLineHeight>0){
            paint.setColor(splitLineColor);
            paint.setStrokeWidth(splitLineHeight);
            // Centres the stroke so its lower edge meets the bottom: with height 100 and
            // splitLineHeight 3, ceil(1.5) is 2, y is 98, and the stroke spans 96.5 to 99.5.
            int splitlineY = height - (int) Math.ceil(splitLineHeight/2f);
            canvas.drawLine(splitLineLeft, splitlineY, width-splitLineRight, splitlineY, paint);
        }
        super.onDraw(canvas);
    }

    public void setRequired(boolean isReq) {
        if (isReq){
            isRequired.setVisibility(View.VISIBLE);
        }else {
            isRequired.setVisibility(View.GONE);
        }
    }
    /**
     * Read from the marker's visibility; no separate flag is stored.
     */
    public boolean isRequired() {
        return isRequired.getVisibility()==View.VISIBLE;
    }

    /**
     * 设置左侧图标
     * @param drawable
     */
    public void setIcon(Drawable drawable){
        ivIcon.setImageDrawable(drawable);
        ivIcon.setVisibility(VISIBLE);
    }

    /**
     * 设置左侧图标
     * @param resId
     */
    public void setIcon(@DrawableRes int resId){
        ivIcon.setImageResource(resId);
        ivIcon.setVisibility(VISIBLE);
    }

    public void setTitle(CharSequence text){
        title.setText(text);
    }

    public void setTitleColor(@ColorInt int color){
        title.setTextColor(color);
    }

    /**
     * Unlike the attribute path, this calls TextView.setTextSize(float), which takes scaled-pixel
     * units.
     */
    public void setTitleSize(float size){
        title.setTextSize(size);
    }
    public void setNumText(CharSequence text){
        num.setText(text);
    }
    public void setContent(CharSequence text){
        content.setText(text);
    }

    /**
     * Takes scaled-pixel units, like setTitleSize, not the pixel units used for attributes.
     */
    public void setContentSize(float size){
        content.setTextSize(size);
    }

    public void setContentHint(CharSequence text){
        content.setHint(text);
    }

    public void setContentHintColor(@ColorInt int color){
        content.setHintTextColor(color);
    }
    public void setOnlyDot(boolean onlyDot){
        num.setOnlyDot(onlyDot);
    }
}
