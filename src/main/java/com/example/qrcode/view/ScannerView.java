/*
 * Draws the camera scan overlay. Once a CameraManager is set, each draw asks it for the framing
 * rectangle and stops if either is null. Around that rectangle it masks the rest of the canvas in
 * four strips, then draws green corner brackets, white edge lines between them, and a centered tip
 * below. If a scan-line view was passed to setScanLine, each draw also sizes, places and restarts
 * a looping vertical animation on it. Paints and pixel sizes are read from resources once, in the
 * constructor.
 */
package com.example.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.example.qrcode.R;
import com.example.qrcode.camera.CameraManager;

/**
 * 扫码窗口
 */
public class ScannerView extends View {

    //透明度序列
    private static final int[] alphaTable = new int[]{0x0, 0x40, 0x80, 0xC0, 0xFF, 0xC0, 0x80, 0x40};
    private Paint maskPaint;//蒙层面板
    private Paint cornerPaint;//四个边角画笔
    private Paint focusPaint;//聚焦框画笔
    private Paint tipTextPaint;//提示文字画笔
    private Paint scanLinePaint;//动画线画笔
    private CameraManager cameraManager;
    private int cornerWidth;//四个边角的线宽度
    private int cornerThickness;//四个边角的线粗细
    private int tipTop;//提示文字距离聚焦框底部边缘的距离
    /**
     * Thickness of the white edge lines that drawFocusRect draws between the corner brackets.
     */
    private int focusLineThickness;
    private int scansLineOffset;
    /**
     * Not drawn here; it is only resized, moved and animated, so it must already have layout
     * params.
     */
    private View scanLine;

    public ScannerView(Context context) {
        // Passing null attrs routes both constructors through initPaints.
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {

        maskPaint = new Paint();
        cornerPaint = new Paint();
        focusPaint = new Paint();
        tipTextPaint = new Paint();
        scanLinePaint = new Paint();

        maskPaint.setColor(getResources().getColor(R.color.scan_view_bg));
        maskPaint.setAntiAlias(true);

        cornerPaint.setAntiAlias(true);
        cornerPaint.setColor(getResources().getColor(R.color.scan_frame_green_color));

        focusPaint.setAntiAlias(true);
        focusPaint.setColor(Color.WHITE);

        tipTextPaint.setAntiAlias(true);
        tipTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.scanner_view_tip_size));
        tipTextPaint.setColor(getResources().getColor(R.color.scan_view_tip_color));
        tipTextPaint.setTextAlign(Paint.Align.CENTER);

        scanLinePaint.setAntiAlias(true);
        scanLinePaint.setColor(getResources().getColor(R.color.scan_line_color));

        cornerWidth = getResources().getDimensionPixelSize(R.dimen.scanner_view_corner_width);
        cornerThickness = getResources().getDimensionPixelSize(R.dimen.scanner_view_corner_thick);
        tipTop = getResources().getDimensionPixelSize(R.dimen.scanner_view_tip_top);
        focusLineThickness = getResources().getDimensionPixelSize(R.dimen.scanner_view_focus_line_thick);
        scansLineOffset = 0;
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Before setCameraManager is called, nothing is drawn, not even the mask.
        if (cameraManager == null) {
            return;
        }

        /** 扫描框区域 */
        Rect frame = cameraManager.getFramingRect();
        if (frame == null) {
            return;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // The +1 treats frame.right and frame.bottom as inclusive. For frame (100,200,500,600) on
        // a 1080-wide canvas, the side strips cover x 0–100 and 501–1080 for rows 200–601, leaving
        // the frame itself unmasked.
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, maskPaint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, maskPaint);
        canvas.drawRect(0, frame.bottom + 1, width, height, maskPaint);

        drawCorner(canvas, frame);
        drawFocusRect(canvas, frame);
        // The x passed is half the display width, not the canvas width. Because the paint aligns
        // CENTER, that x is the text's midpoint. The baseline sits tipTop pixels below the frame.
        drawTipText(canvas, getResources().getDisplayMetrics().widthPixels, frame.bottom + tipTop);
        if (scanLine != null) {
            // This runs on every draw, so each redraw restarts the sweep from the top.
            execAnimation(scanLine, frame);
        }
    }

    /**
     * 上下左右4个角
     */
    private void drawCorner(Canvas canvas, Rect rect) {
        if (rect == null) {
            return;
        }

        // Each corner is two overlapping rects. One is a horizontal arm cornerWidth long and
        // cornerThickness thick, the other a vertical arm of the same size, both meeting at the
        // frame's corner.
        canvas.drawRect(rect.left, rect.top, rect.left + cornerWidth, rect.top + cornerThickness, cornerPaint);
        canvas.drawRect(rect.left, rect.top, rect.left + cornerThickness, rect.top + cornerWidth, cornerPaint);
        canvas.drawRect(rect.left, rect.bottom - cornerThickness, rect.left + cornerWidth, rect.bottom, cornerPaint);
        canvas.drawRect(rect.left, rect.bottom - cornerWidth, rect.left + cornerThickness, rect.bottom, cornerPaint);
        canvas.drawRect(rect.right - cornerWidth, rect.top, rect.right, rect.top + cornerThickness, cornerPaint);
        canvas.drawRect(rect.right - cornerThickness, rect.top, rect.right, rect.top + cornerWidth, cornerPaint);
        canvas.drawRect(rect.right - cornerWidth, rect.bottom - cornerThickness, rect.right, rect.bottom, cornerPaint);
        canvas.drawRect(rect.right - cornerThickness, rect.bottom - cornerWidth, rect.right, rect.bottom, cornerPaint);
    }

    /**
     * 聚焦框
     */
    private void drawFocusRect(Canvas canvas, Rect rect) {
        // Each edge is inset by cornerWidth at both ends so it fills only the gap between
        // brackets, and it lies inside the frame.
        canvas.drawRect(rect.left + cornerWidth, rect.top, rect.right - cornerWidth, rect.top + focusLineThickness, focusPaint);
        canvas.drawRect(rect.right - focusLineThickness, rect.top + cornerWidth, rect.right, rect.bottom - cornerWidth, focusPaint);
        canvas.drawRect(rect.left + cornerWidth, rect.bottom - focusLineThickness, rect.right - cornerWidth, rect.bottom, focusPaint);
        canvas.drawRect(rect.left, rect.top + cornerWidth, rect.left + focusLineThickness, rect.bottom - cornerWidth, focusPaint);
    }

    private void drawTipText(Canvas canvas, int width, int top) {
        // width / 2 is integer division, so an odd width rounds down.
        canvas.drawText(getResources().getString(R.string.scanner_view_tip_text), width / 2, top, tipTextPaint);
    }

    public void setScanLine(View view) {
        this.scanLine = view;
    }

    private void execAnimation(View animView, Rect frame) {
        ViewGroup.LayoutParams params = animView.getLayoutParams();
        // The line is narrowed by cornerWidth and shifted by half of it, centering it in the
        // frame. For frame left 100, right 500 and cornerWidth 40, it is 360 wide and spans x
        // 120–480.
        params.width = frame.width() - cornerWidth;
        animView.setLayoutParams(params);
        animView.setX(frame.left + cornerWidth / 2);
        animView.setVisibility(VISIBLE);
        // Y offsets are added to the view's laid-out position, so the line runs from 5 px below
        // the frame's top to 5 px above its bottom when that position is the parent's top.
        // getHeight is 0 before layout.
        TranslateAnimation animation = new TranslateAnimation(0, 0, frame.top + 5, frame.bottom - 5 - animView.getHeight());
        animation.setDuration(2000);
        // Each pass lasts 2000 ms and repeats forever, jumping back to the start each time.
        animation.setRepeatCount(Animation.INFINITE);
        animView.startAnimation(animation);
    }
}
