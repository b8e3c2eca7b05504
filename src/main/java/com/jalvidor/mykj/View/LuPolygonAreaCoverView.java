/*
 * Shows an editable polygon over the view: taps add corners, dragging near a corner's marker moves
 * it, and a translucent fill with an outline is drawn red whenever two non-adjacent edges cross
 * and blue otherwise. Corners come in and go out in scaled units of 0 to 10000 across the view's
 * width and height. setPolygonPoints stores them, the first onDraw at each new size converts them
 * to pixels in polygonPointList, and savePoints checks the pixel corners and converts them back.
 * Each edit, whether tap, drag or setDefaultPolygon, updates the pixel corners and their parallel
 * marker boxes, then calls resetPath to rebuild the outline and crossing flag, then invalidates.
 * An optional arrow perpendicular to the first edge can be drawn over polygons of four or more
 * corners.
 */
package com.jalvidor.mykj.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.GestureDetectorCompat;

import com.jalvidor.mykj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as its own touch listener in the constructor, so onTouch receives every event
 * and passes it to the tap detector before handling drags.
 */
public class LuPolygonAreaCoverView extends View implements View.OnTouchListener {

    /**
     * Mode values for setDefaultPolygon: 0 clears the polygon and 3 to 8 pick a preset with that
     * many corners; any other value also leaves the polygon empty.
     */
    public static final int LuPolygonAreaCoverView_defalt_0 = 0;
    public static final int LuPolygonAreaCoverView_defalt_3 = 3;
    public static final int LuPolygonAreaCoverView_defalt_4 = 4;
    public static final int LuPolygonAreaCoverView_defalt_5 = 5;
    public static final int LuPolygonAreaCoverView_defalt_6 = 6;
    public static final int LuPolygonAreaCoverView_defalt_7 = 7;
    public static final int LuPolygonAreaCoverView_defalt_8 = 8;

    /**
     * minCount is checked only by savePoints and maxCount only when a tap adds a corner; both
     * start at 0, so with maxCount left at 0 every tap is rejected with the too-many message.
     */
    public int minCount;
    public int maxCount;
    /**
     * Read by doDraw; the arrow appears only when this is set and there are at least four corners.
     */
    public boolean showPassengerFlowDirector = false;
    /**
     * Recomputed by every resetPath call; it turns the fill red and makes savePoints refuse.
     */
    public boolean hasIntersection = false;
    /**
     * Size of the first marker image, used for the hit box and placement of every marker.
     */
    float bitmapWidth = 0;
    float bitmapHeight = 0;
    PointF beginPoint = new PointF();
    /**
     * Pixel corners in drawing order; polygonRectList holds the matching marker boxes at the same
     * indices, and every path that adds a corner also adds its box.
     */
    List<PointF> polygonPointList = new ArrayList<>();
    List<RectF> polygonRectList = new ArrayList<>();
    /**
     * Corners in scaled units, filled by setPolygonPoints or savePoints and read by initData.
     */
    List<Point> polygonList = new ArrayList<>();
    /**
     * doDraw picks the image by corner index, so at most eight corners can be drawn.
     */
    Bitmap[] pointBitmap = new Bitmap[8]; //八个点的轮廓
    Path path;
    /**
     * The held corner and box are the same objects stored in the two lists, so moving them edits
     * the polygon in place; both are null when nothing is held.
     */
    RectF currentRect;
    PointF currentPoint;
    public int mViewHeight;
    public int mViewWidth;
    Context m_context;
    private Paint mPaint;
    private Paint m_clearPaint;
    /**
     * Canvas of the current onDraw pass, kept so doDraw and the arrow code can draw without a
     * parameter.
     */
    private Canvas mCanvas;
    private GestureDetectorCompat gesture;

    public LuPolygonAreaCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_context = context;
        m_clearPaint = new Paint();
        m_clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST));
        pointBitmap[0] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.round_solid_1);
        pointBitmap[1] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.round_solid_2);
        pointBitmap[2] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.round_solid_3);
        pointBitmap[3] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.round_solid_4);
        pointBitmap[4] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.round_solid_5);
        pointBitmap[5] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.round_solid_6);
        pointBitmap[6] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.round_solid_7);
        pointBitmap[7] = BitmapFactory.decodeResource(context.getResources(), R.mipmap.round_solid_8);

        bitmapWidth = pointBitmap[0].getWidth();
        bitmapHeight = pointBitmap[0].getHeight();
        gesture = new GestureDetectorCompat(m_context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap adds a corner at the tap position unless maxCount is reached; returning
                // true makes the detector report the tap as handled, so onTouch skips its switch.
                if (polygonPointList.size() >= maxCount) {
                    Toast.makeText(m_context, m_context.getString(R.string.gran_polygon_area_too_many, maxCount), Toast.LENGTH_SHORT).show();
                } else {
                    PointF point = new PointF(e.getX(), e.getY());
                    polygonPointList.add(point);
                    polygonRectList.add(new RectF(point.x - bitmapWidth / 2, point.y - bitmapHeight / 2, point.x + bitmapWidth / 2, point.y + bitmapHeight / 2));
                    // resetPath uses the path created by the first onDraw, and rebuilds both the
                    // outline and the crossing flag.
                    resetPath();
                    invalidate();
                }

                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
        setOnTouchListener(this);
    }

    public void setShowPassengerFlowDirector(boolean show) {
        showPassengerFlowDirector = show;
    }

    /**
     * Only stores the scaled corners; initData converts them only when the view size differs from
     * the last one it saw, so they take effect on the first draw at a new size.
     */
    public void setPolygonPoints(List<Point> points) {
        polygonList.clear();
        polygonList.addAll(points);
    }

    private void clearView(Canvas canvas) {
        canvas.drawPaint(m_clearPaint);
    }

    /**
     * Runs at the start of each draw: it creates the paint and path once, and on a size change it
     * replaces all pixel corners with conversions of polygonList, dropping any edits not yet
     * saved.
     */
    private void initData(Canvas canvas) {
        mCanvas = canvas;
        if (mPaint == null) {
            mPaint = new Paint();
            path = new Path();
        }

        if (mViewHeight != getHeight() || mViewWidth != getWidth()) {
            mViewHeight = getHeight();
            mViewWidth = getWidth();
            polygonPointList.clear();
            polygonRectList.clear();
            // 只要存在非原点的点，就转换全部点
            for (int i = 0; i < polygonList.size(); i++) {
                Point point = polygonList.get(i);
                // A list holding only (0,0) points is treated as no polygon and the pixel lists
                // stay empty; once any point is non-zero, every point, zero ones included, is
                // converted once and the outer loop stops.
                if (point.x != 0 || point.y != 0) {
                    for (int j = 0; j < polygonList.size(); j++) {
                        PointF tmppoint = convertPintFromRegion(polygonList.get(j));
                        polygonPointList.add(tmppoint);
                        polygonRectList.add(new RectF(tmppoint.x - bitmapWidth / 2, tmppoint.y - bitmapHeight / 2, tmppoint.x + bitmapWidth / 2, tmppoint.y + bitmapHeight / 2));
                    }
                    break;
                }
            }
            resetPath();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // initData must set mCanvas, mPaint and path before doDraw uses them.
        clearView(canvas);
        initData(canvas);
        doDraw();
        super.onDraw(canvas);
    }

    /**
     * Depends on state set by onDraw; it fills with a translucent colour, strokes the outline with
     * the opaque one, then draws each marker centred on its corner.
     */
    public void doDraw() {
        mPaint.setStrokeWidth(5);
        if (polygonPointList.size() > 0) {
            mPaint.setColor(Color.parseColor(hasIntersection ? "#33FF0000" : "#332D85F7"));
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mCanvas.drawPath(path, mPaint);
            mPaint.setColor(Color.parseColor(hasIntersection ? "#FF0000" : "#2D85F7"));
            mPaint.setStyle(Paint.Style.STROKE);
            mCanvas.drawPath(path, mPaint);
        }
        for (int i = 0; i < polygonPointList.size(); i++) {
            PointF point = polygonPointList.get(i);
            Bitmap bitmap = pointBitmap[i];
            float left = point.x - bitmapWidth / 2;
            float top = point.y - bitmapHeight / 2;
            mCanvas.drawBitmap(bitmap, left, top, mPaint);
        }

        // 绘制人流量走向箭头
        if (showPassengerFlowDirector && polygonPointList.size() >= 4) {
            drawPassengerFlowArrow();
        }
    }

    /**
     * Builds a closed path through the corners in list order and, for four or more corners, tests
     * edges for crossings, stopping at the first one found. Edge i runs from corner i to next; the
     * inner loop pairs it with edge (j+2, j+3) and stops when j+2 reaches size or the wrapped j+3
     * lands on i or next. With four corners, i=0 tests 0-1 against 2-3, i=1 tests 1-2 against 3-0,
     * and i=2 and i=3 test nothing.
     */
    void resetPath() {
        hasIntersection = false;
        path.reset();
        int size = polygonPointList.size();
        for (int i = 0; i < size; i++) {
            PointF point = polygonPointList.get(i);
            if (i == 0) {
                path.moveTo(point.x, point.y);
            } else {
                path.lineTo(point.x, point.y);
            }

            // Closes the outline back to the first corner after the last one.
            if (i == size - 1) {
                PointF firstPoint = polygonPointList.get(0);
                path.lineTo(firstPoint.x, firstPoint.y);
            }
            //判断线段是否相交
            if (!hasIntersection && (size >= 4)) {
                int next = i + 1;
                if (next >= size) {
                    next -= size;
                }
                for (int j = i; !hasIntersection; j++) {
                    int nnext = j + 2;
                    if (nnext >= size) { //Next-Next
                        break;
                    }
                    int nnnext = j + 3; //Next-Next-Next
                    if (nnext >= size) {
                        nnext -= size;
                    }

                    if (nnnext >= size) {
                        nnnext = nnnext - size;
                    }
                    if ((nnnext == i) || (nnnext == next)) {
                        break;
                    }

                    // Only a return of 1, a crossing inside both segments, counts; parallel lines
                    // and crossings outside the segments do not.
                    hasIntersection = getIntersection(polygonPointList.get(i), polygonPointList.get(next), polygonPointList.get(nnext), polygonPointList.get(nnnext)) == 1;
                }
            }
        }
    }

    /**
     * Returns null with a toast when there are between 1 and minCount-1 corners or edges cross; an
     * empty polygon passes and gives an empty list. On success polygonList is refilled with scaled
     * corners and that same list object is returned.
     */
    public List<Point> savePoints() {
        if (polygonPointList.size() > 0 && polygonPointList.size() < minCount) {
            Toast.makeText(m_context, m_context.getString(R.string.gran_polygon_area_no_enough, minCount), Toast.LENGTH_SHORT).show();
            return null;
        }
        if (hasIntersection) {
            Toast.makeText(m_context, R.string.gran_polygon_is_overlap, Toast.LENGTH_SHORT).show();
            return null;
        }
        polygonList.clear();
        for (int i = 0; i < polygonPointList.size(); i++) {
            polygonList.add(convertPintToRegion(polygonPointList.get(i)));
        }
        return polygonList;
    }

    /**
     * Lays out the preset from the current view size, so it needs the first draw to have set
     * mViewWidth, mViewHeight and path. h is an eighth of the height after integer division: for a
     * 1080 by 800 view, mode 4 gives (270,100), (810,100), (810,700), (270,700).
     */
    public void setDefaultPolygon(int defaultMode) {
        float h = mViewHeight / 8;       //margin in height
        int w = mViewWidth / 8;        //margin in width
        polygonPointList.clear();
        if (defaultMode == LuPolygonAreaCoverView_defalt_0) {

        } else if (defaultMode == LuPolygonAreaCoverView_defalt_3) {
            polygonPointList.add(new PointF(mViewWidth / 2, h));
            polygonPointList.add(new PointF(mViewWidth * 3 / 4, mViewHeight - h));
            polygonPointList.add(new PointF(mViewWidth / 4, mViewHeight - h));
        } else if (defaultMode == LuPolygonAreaCoverView_defalt_4) {
            polygonPointList.add(new PointF(mViewWidth / 4, h));
            polygonPointList.add(new PointF(mViewWidth * 3 / 4, h));
            polygonPointList.add(new PointF(mViewWidth * 3 / 4, mViewHeight - h));
            polygonPointList.add(new PointF(mViewWidth / 4, mViewHeight - h));
        } else if (defaultMode == LuPolygonAreaCoverView_defalt_5) {
            polygonPointList.add(new PointF(mViewWidth / 2, h));
            polygonPointList.add(new PointF(mViewWidth * 3 / 4, h * 3));
            polygonPointList.add(new PointF(mViewWidth * 4 / 6, mViewHeight - h));
            polygonPointList.add(new PointF(mViewWidth * 2 / 6, mViewHeight - h));
            polygonPointList.add(new PointF(mViewWidth / 4, h * 3));
        } else if (defaultMode == LuPolygonAreaCoverView_defalt_6) {
            polygonPointList.add(new PointF(mViewWidth / 4, mViewHeight / 4));
            polygonPointList.add(new PointF(mViewWidth * 3 / 4, mViewHeight / 4));
            polygonPointList.add(new PointF(mViewWidth * 3 / 4, mViewHeight * 2 / 4));
            polygonPointList.add(new PointF(mViewWidth * 2 / 4, mViewHeight * 2 / 4));
            polygonPointList.add(new PointF(mViewWidth * 2 / 4, mViewHeight * 3 / 4));
            polygonPointList.add(new PointF(mViewWidth / 4, mViewHeight * 3 / 4));
        } else if (defaultMode == LuPolygonAreaCoverView_defalt_7) {
            polygonPointList.add(new PointF(mViewWidth / 2, h));
            polygonPointList.add(new PointF(mViewWidth * 3 / 4, h * 3));
            polygonPointList.add(new PointF(mViewWidth * 3 / 4, h * 5));
            polygonPointList.add(new PointF(mViewWidth * 4 / 6, mViewHeight - h));
            polygonPointList.add(new PointF(mViewWidth * 2 / 6, mViewHeight - h));
            polygonPointList.add(new PointF(mViewWidth / 4, h * 5));
            polygonPointList.add(new PointF(mViewWidth / 4, h * 3));
        } else if (defaultMode == LuPolygonAreaCoverView_defalt_8) {
            polygonPointList.add(new PointF(mViewWidth / 5, mViewHeight / 4));
            polygonPointList.add(new PointF(mViewWidth * 4 / 5, mViewHeight / 4));
            polygonPointList.add(new PointF(mViewWidth * 4 / 5, mViewHeight * 2 / 4));
            polygonPointList.add(new PointF(mViewWidth * 3 / 5, mViewHeight * 2 / 4));
            polygonPointList.add(new PointF(mViewWidth * 3 / 5, mViewHeight * 3 / 4));
            polygonPointList.add(new PointF(mViewWidth * 2 / 5, mViewHeight * 3 / 4));
            polygonPointList.add(new PointF(mViewWidth * 2 / 5, mViewHeight * 2 / 4));
            polygonPointList.add(new PointF(mViewWidth / 5, mViewHeight * 2 / 4));
        }
        // Rebuilds every marker box so the boxes match the new corners index for index.
        polygonRectList.clear();
        for (int i = 0; i < polygonPointList.size(); i++) {
            PointF point = polygonPointList.get(i);
            polygonRectList.add(new RectF(point.x - bitmapWidth / 2, point.y - bitmapHeight / 2, point.x + bitmapWidth / 2, point.y + bitmapHeight / 2));
        }
        resetPath();
        invalidate();
    }

    /**
     * Scales with integer arithmetic before storing as float, so fractions are lost: x=5000 on a
     * 1080-wide view gives 5000*1080/10000 = 540.
     */
    public PointF convertPintFromRegion(Point point) {
        PointF pointF = new PointF();
        pointF.x = (point.x * mViewWidth) / 10000;
        pointF.y = (point.y * mViewHeight) /10000;
        return pointF;
    }

    /**
     * Inverse of convertPintFromRegion, truncating toward zero: x=540 on a 1080-wide view gives
     * 5000, and a corner at the right edge gives 10000.
     */
    public Point convertPintToRegion(PointF pointF)
    {
        Point point = new Point();
        point.x = (int)((pointF.x * 10000 )/ mViewWidth);
        point.y = (int)((pointF.y * 10000) / mViewHeight);
        return  point;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gesture.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Picks the first corner, in list order, whose hit box contains the touch. Left
                // and top move out by half the marker size, then right and bottom by half the
                // already widened size, so a 40-pixel marker spanning 0 to 40 answers from -20 to
                // 70.
                beginPoint = new PointF(event.getX(), event.getY());
                currentPoint = null;
                currentRect = null;
                for (int i = 0; i < polygonRectList.size(); i++) {
                    RectF rect = polygonRectList.get(i);
                    RectF newRect = new RectF(rect);
                    newRect.left -= newRect.width() / 2;
                    newRect.top -= newRect.height() / 2;
                    newRect.right += newRect.width() / 2;
                    newRect.bottom += newRect.height() / 2;
                    if (newRect.contains(event.getX(), event.getY())) {
                        currentPoint = polygonPointList.get(i);
                        currentRect = rect;
                        break;
                    }
                }
            // ACTION_DOWN falls through to here with beginPoint equal to the event position, so
            // the delta is zero and only the clamp, box update and redraw run.
            case MotionEvent.ACTION_MOVE:
                if (currentPoint != null) {
                    PointF point = new PointF(event.getX(), event.getY());
                    // Moves by the finger's change since the last event, then clamps the corner to
                    // the view bounds; beginPoint advances so the next move adds only new motion.
                    currentPoint.x += point.x - beginPoint.x;
                    currentPoint.y += point.y - beginPoint.y;

                    if (currentPoint.x < 0) {
                        currentPoint.x = 0;
                    } else if (currentPoint.x > mViewWidth) {
                        currentPoint.x = mViewWidth;
                    }
                    if (currentPoint.y < 0) {
                        currentPoint.y = 0;
                    } else if (currentPoint.y > mViewHeight) {
                        currentPoint.y = mViewHeight;
                    }
                    // Keeps the held box centred on the moved corner, so later hit tests find it
                    // there.
                    currentRect.left = currentPoint.x - bitmapWidth / 2;
                    currentRect.top = currentPoint.y - bitmapHeight / 2;
                    currentRect.right = currentPoint.x + bitmapWidth / 2;
                    currentRect.bottom = currentPoint.y + bitmapHeight / 2;
                    beginPoint = point;
                    resetPath();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            // Release drops the held corner and rebuilds the path and crossing flag; control then
            // falls into default, which only breaks.
            case MotionEvent.ACTION_UP:
                currentPoint = null;
                currentRect = null;
                resetPath();
                invalidate();
            default:
                break;
        }
        return true;
    }

    /**
     * 绘制人流量走向箭头
     * 箭头垂直于第0条边（点0到点1），以第0条边的中点为中心，指向第2个点所在的一侧
     */
    private void drawPassengerFlowArrow() {
        // Example: p0=(0,0), p1=(100,0) and p2=(100,100) give midpoint (50,0), edge direction
        // (1,0) and perpendicular (0,1), which already points toward p2, so the 60-pixel shaft
        // runs from (50,-30) to (50,30).
        if (polygonPointList.size() < 4) return;

        PointF p0 = polygonPointList.get(0);
        PointF p1 = polygonPointList.get(1);
        PointF p2 = polygonPointList.get(2);

        // 第0条边的中点
        PointF mid = new PointF((p0.x + p1.x) / 2, (p0.y + p1.y) / 2);

        // 第0条边的单位向量
        float edgeDx = p1.x - p0.x;
        float edgeDy = p1.y - p0.y;
        float edgeLen = (float) Math.sqrt(edgeDx * edgeDx + edgeDy * edgeDy);
        // A zero-length first edge has no direction, so no arrow is drawn; the same happens below
        // when p2 sits on the midpoint.
        if (edgeLen == 0) return;
        edgeDx /= edgeLen;
        edgeDy /= edgeLen;

        // 垂直于第0条边的方向（两个选择，取指向第2个点的那个）
        float perpDx = -edgeDy;
        float perpDy = edgeDx;

        // 第2个点到中点的方向向量，用于判断垂直方向朝向
        float toP2Dx = p2.x - mid.x;
        float toP2Dy = p2.y - mid.y;
        float toP2Len = (float) Math.sqrt(toP2Dx * toP2Dx + toP2Dy * toP2Dy);
        if (toP2Len == 0) return;
        toP2Dx /= toP2Len;
        toP2Dy /= toP2Len;

        // 如果垂直方向与指向第2个点方向的点积为负，反转垂直方向
        float dot = toP2Dx * perpDx + toP2Dy * perpDy;
        if (!(dot >= 0)) {
            perpDx = -perpDx;
            perpDy = -perpDy;
        }

        // 箭头总长度
        float arrowLength = 60;
        // 箭头起点 = 中点 - 方向 * (arrowLength/2)
        // 箭头终点 = 中点 + 方向 * (arrowLength/2)

        PointF arrowStart = new PointF(mid.x - perpDx * arrowLength / 2, mid.y - perpDy * arrowLength / 2);
        PointF arrowEnd = new PointF(mid.x + perpDx * arrowLength / 2, mid.y + perpDy * arrowLength / 2);

        // 绘制箭头主线
        Paint arrowPaint = new Paint();
        arrowPaint.setColor(Color.YELLOW);
        arrowPaint.setStrokeWidth(6);
        arrowPaint.setStyle(Paint.Style.STROKE);
        arrowPaint.setAntiAlias(true);

        mCanvas.drawLine(arrowStart.x, arrowStart.y, arrowEnd.x, arrowEnd.y, arrowPaint);

        // 绘制箭头两翼
        float arrowHeadLen = 18;
        float arrowHeadHalfAngle = (float) (Math.PI / 6); // 30度
        // 箭头指向的反方向
        float backAngle = (float) Math.atan2(perpDy, perpDx) + (float) Math.PI;
        // 箭头左翼
        double leftAngle = backAngle - arrowHeadHalfAngle;
        // Each wing runs 18 pixels from the tip at 30 degrees either side of the backward
        // direction; in the example the backward angle is 3π/2, putting the wing ends near
        // (41,14.4) and (59,14.4).
        PointF head1 = new PointF(
                arrowEnd.x + (float) Math.cos(leftAngle) * arrowHeadLen,
                arrowEnd.y + (float) Math.sin(leftAngle) * arrowHeadLen
        );
        mCanvas.drawLine(arrowEnd.x, arrowEnd.y, head1.x, head1.y, arrowPaint);
        // 箭头右翼
        double rightAngle = backAngle + arrowHeadHalfAngle;
        PointF head2 = new PointF(
                arrowEnd.x + (float) Math.cos(rightAngle) * arrowHeadLen,
                arrowEnd.y + (float) Math.sin(rightAngle) * arrowHeadLen
        );
        mCanvas.drawLine(arrowEnd.x, arrowEnd.y, head2.x, head2.y, arrowPaint);
    }

    /**
     * Returns 1 when the segments cross within both, -1 when their lines cross outside them, and 0
     * for a zero-length segment or parallel lines. Corners are truncated to whole pixels first,
     * and the crossing point comes from long integer division, so it is truncated too.
     */
    private static int getIntersection(PointF PointAStart, PointF PointAEnd, PointF PointBStart, PointF PointBEnd) {
        Point pointA = new Point((int) PointAStart.x, (int) PointAStart.y);
        Point pointB = new Point((int) PointAEnd.x, (int) PointAEnd.y);
        Point pointC = new Point((int) PointBStart.x, (int) PointBStart.y);
        Point pointD = new Point((int) PointBEnd.x, (int) PointBEnd.y);
        //线段退化为点时视为不相交
        int lengthPointAPointB = Math.abs(pointB.y - pointA.y) + Math.abs(pointB.x - pointA.x);
        int lengthPointCPointD = Math.abs(pointD.y - pointC.y) + Math.abs(pointD.x - pointC.x);
        if (lengthPointAPointB + lengthPointCPointD == 0) {
            return 0;
        }
        if (lengthPointAPointB == 0) {
            return 0;
        }
        if (lengthPointCPointD == 0) {
            return 0;
        }
        // 线段所在直线的交点坐标 (x , y)      正常：1   不在线段上：-1    平行或共线：0
        if ((pointB.y - pointA.y) * (pointC.x - pointD.x) - (pointB.x - pointA.x) * (pointC.y - pointD.y) == 0) {
            return 0;
        }
        // Worked case: A=(0,0), B=(10,10), C=(0,10), D=(10,0) give -1000 over -200, so x=5; y
        // works out as 1000 over 200, so y=5.
        long intersectX = ((long) (pointB.x - pointA.x) * (pointC.x - pointD.x) * (pointC.y - pointA.y)
                - (long) pointC.x * (pointB.x - pointA.x) * (pointC.y - pointD.y)
                + (long) pointA.x * (pointB.y - pointA.y) * (pointC.x - pointD.x))
                / ((long) (pointB.y - pointA.y) * (pointC.x - pointD.x) - (long) (pointB.x - pointA.x) * (pointC.y - pointD.y));
        long intersectY = ((long) (pointB.y - pointA.y) * (pointC.y - pointD.y) * (pointC.x - pointA.x)
                - (long) pointC.y * (pointB.y - pointA.y) * (pointC.x - pointD.x)
                + (long) pointA.y * (pointB.x - pointA.x) * (pointC.y - pointD.y))
                / ((long) (pointB.x - pointA.x) * (pointC.y - pointD.y) - (long) (pointB.y - pointA.y) * (pointC.x - pointD.x));
        //判断交点是否在两条线段上
        if ((Long.signum(intersectX - pointA.x) * Long.signum(intersectX - pointB.x) <= 0)
                && (Long.signum(intersectX - pointC.x) * Long.signum(intersectX - pointD.x) <= 0)
                && (Long.signum(intersectY - pointA.y) * Long.signum(intersectY - pointB.y) <= 0)
                && (Long.signum(intersectY - pointC.y) * Long.signum(intersectY - pointD.y) <= 0)
                ) {
            return 1;
        }
        //相交但不在两条线段上
        return -1;
    }

}
