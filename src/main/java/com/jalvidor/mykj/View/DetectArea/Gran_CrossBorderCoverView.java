/*
 * Overlay view for placing and dragging two marker points that form a detection line over a
 * picture, with each point stored in a 0–10000 region scale for each axis. Saved points come in
 * through setPolygonPoints and are turned into screen points in initData on the first draw, or
 * whenever the view size changes. Taps add points and drags move them; every change rebuilds the
 * shared path and redraws. doDraw paints the line, one marker bitmap per point and a rotated
 * direction label chosen from the AI model. savePoints turns the screen points back into region
 * values.
 */
package com.jalvidor.mykj.View.DetectArea;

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

import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_AIBasicModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_CrossBorderDetectModel;
import com.jalvidor.mykj.DataCenter.Setting.AlarmConfig.AiConfig.MView_TrafficFlowStatisticsModel;
import com.jalvidor.mykj.R;

import java.util.ArrayList;
import java.util.List;

public class Gran_CrossBorderCoverView extends View implements View.OnTouchListener 
{
	Context m_context;
	/**
	 * Cached view size; it stays 0 until the first onDraw and is compared with the live size to
	 * decide whether to rebuild points.
	 */
	public int mViewHeight = 0;
	public int mViewWidth = 0; 

	/**
	 * Taps stop adding points once this count is reached, while savePoints refuses any nonzero
	 * count below minCount.
	 */
	public int maxCount = 2;
	public int minCount = 2;
	private Paint m_clearPaint;

	public Gran_CrossBorderCoverView(Context context,AttributeSet attrs) 
	{
		super(context, attrs);
		this.init(context);
	}

	public Gran_CrossBorderCoverView(Context context)
	{
		super(context);
		this.init(context);
	}

	/**
	 * Bitmaps must load before the size fields are read, and both marker images are taken to share
	 * the first one's size, which is used for every hit rectangle.
	 */
	private void init(Context context)
	{
		this.m_context = context;
		/* Initialize a new Paint instance to clear the View. */
		m_clearPaint = new Paint();
		m_clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST)); //此模式下保留了最后一个，也就是下层的绘制，所以不会显示上层绘制的paint  

		this.pointBitmap[0] = BitmapFactory.decodeResource(context.getResources(),R.mipmap.round_solid_1);
		this.pointBitmap[1] = BitmapFactory.decodeResource(context.getResources(),R.mipmap.round_solid_2);

		bitmapWidth = pointBitmap[0].getWidth();
		bitmapHeight = pointBitmap[0].getHeight();
		this.setOnTouchListener(this);
	}

	private MView_AIBasicModel aiModel;

	/**
	 * 设置区域点数据和AI模型
	 * @param polygonList
	 */
	public void setPolygonPoints(List<Point> polygonList,MView_AIBasicModel aiModel)
	{
		this.aiModel = aiModel;
		this.polygonList.clear();
		this.polygonList.addAll(polygonList);
	}

	/**
	 * 清除手动划的所有点
	 */
	
	public void clearPoints()
	{
		this.polygonPointList.clear();
		this.polygonRectList.clear();
		for(int m=0;m<this.polygonPointList.size();m++)
		{
			PointF pf = this.polygonPointList.get(m);
			RectF rrr = new RectF(pf.x-bitmapWidth/2,pf.y-bitmapHeight/2,pf.x+bitmapWidth/2,pf.y+bitmapHeight/2);
			this.polygonRectList.add(rrr);
		}

		this.resetPath();
		this.invalidate();
	}
	
	 private void clearView(Canvas canvas) {
	        canvas.drawPaint(m_clearPaint);
	    }
	      
	protected void onDraw(Canvas canvas)
	{
		//做清理
        clearView(canvas);
        
		//初始化显示数据
		this.initData(canvas);

		//画图形
		this.doDraw();

		super.onDraw(canvas);
	}

	/**
	 * Keeps the canvas for doDraw and drawDirectionText, since both draw onto mCanvas rather than
	 * taking a parameter.
	 */
	private void initData(Canvas canvas)
	{
		this.mCanvas= canvas;

		if(this.mPaint == null){
			this.mPaint = new Paint();
			this.path =new Path();
		}
		//如果View没有变化
		if(this.mViewHeight == this.getHeight() &&
				this.mViewWidth == this.getWidth())
		{
			return;
		}

		//View发生了变化
		this.mViewHeight = this.getHeight();
		this.mViewWidth = this.getWidth();

		this.polygonPointList.clear();
		this.polygonRectList.clear();

		// If any stored point is nonzero, all points are converted, and the break stops the outer
		// loop after one pass; if every point is (0,0), the lists stay empty and the area counts
		// as unset.
		for(int m=0;m<this.polygonList.size();m++)
		{
			Point pp = this.polygonList.get(m);
			if(pp.x != 0 || pp.y != 0)
			{
				//画出来
				for(int k=0;k<this.polygonList.size();k++)
				{
					PointF point = convertPintFromRegion(this.polygonList.get(k));
					this.polygonPointList.add(point);
					RectF rrr = new RectF(point.x-bitmapWidth/2,point.y-bitmapHeight/2,point.x+bitmapWidth/2,point.y+bitmapHeight/2);
					this.polygonRectList.add(rrr);
				}
				break;
			}
		}

		this.resetPath();
	}

	public void doDraw()
	{
		//设置画笔
		this.mPaint.setStrokeWidth(5);
		this.mPaint.setColor(Color.parseColor("#2D85F7"));
		this.mPaint.setStyle(Paint.Style.STROKE);
		//画线条
		mCanvas.drawPath(path, mPaint);

		// Point index picks its marker bitmap, so the first point uses round_solid_1 and the
		// second uses round_solid_2.
		for(int p=0;p<this.polygonPointList.size();p++)
		{
			PointF pf = this.polygonPointList.get(p);
			Bitmap bb = this.pointBitmap[p];
			mCanvas.drawBitmap(bb, pf.x - bitmapWidth/2, pf.y - bitmapHeight/2, mPaint);
		}

		if(this.polygonPointList.size() >= 2)
		{
			this.drawDirectionText(this.polygonPointList.get(0),this.polygonPointList.get(1));
		}
	}


	private void drawDirectionText(PointF pnt1, PointF pnt2) {
		//如果两个点都是0-0,就不要画了
		if(pnt1.x == 0 && pnt1.y == 0 && pnt2.x == 0 && pnt2.y == 0)
		{
			return;
		}

		float fontsize = m_context.getResources().getDimension(R.dimen.general_detail_text_font_15);
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.RED);
		textPaint.setTextSize(fontsize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setStyle(Paint.Style.FILL);

		//计算得到中间点，确定文本的位置
		float midPointX= (pnt1.x+pnt2.x)/2;
		float midPointY= (pnt1.y+pnt2.y)/2;

		//确定朝向 A-B方向
		double angle =Math.atan2(pnt2.y-pnt1.y, pnt2.x - pnt1.x);
		String textString = "A <-> B";
		// For the cross-border model, orientation 1 and 2 choose opposite one-way arrows and any
		// other value gives a two-way label. The letter order flips when B is above A, to match
		// the rotated text.
		if(this.aiModel instanceof MView_CrossBorderDetectModel)
		{
			MView_CrossBorderDetectModel mmm = (MView_CrossBorderDetectModel)this.aiModel;
			if(mmm.orientation() == 1)
			{
				if(pnt2.y < pnt1.y)
				{
					textString = "B <- A";
				}
				else
				{
					textString = "A -> B";
				}
			}
			else if(mmm.orientation() == 2)
			{
				if(pnt2.y < pnt1.y)
				{
					textString = "B -> A";
				}
				else
				{
					textString = "A <- B";
				}
			}
			else
			{
				if(pnt2.y < pnt1.y)
				{
					textString = "B <-> A";
				}
				else
				{
					textString = "A <-> B";
				}
			}
		}
		else if(this.aiModel instanceof MView_TrafficFlowStatisticsModel)
		{
			MView_TrafficFlowStatisticsModel mmm = (MView_TrafficFlowStatisticsModel)this.aiModel;
			if(mmm.orientation() == 0)
			{
				if(pnt2.y < pnt1.y)
				{
					textString = "B <- A";
				}
				else
				{
					textString = "A -> B";
				}
			}
			else
			{
				if(pnt2.y < pnt1.y)
				{
					textString = "B -> A";
				}
				else
				{
					textString = "A <- B";
				}
			}
		}

		this.mCanvas.save();
		this.mCanvas.translate(midPointX, midPointY);
		// Turns the text perpendicular to the line. For example, A(0,0) and B(0,100) give 90°, so
		// rotate is 0 and the text is horizontal. With B above A the angle is −90°, and 90+(−90)
		// is also 0, which keeps the text from being drawn upside down.
		float rotate = (float) Math.toDegrees(angle)-90;
		if(pnt2.y < pnt1.y)
				rotate = 90+(float) Math.toDegrees(angle);
		this.mCanvas.rotate(rotate);
		this.mCanvas.drawText(textString, 0,0, textPaint);
		this.mCanvas.restore();
	}

	public void setAIModel(MView_AIBasicModel aiModel)
	{
		this.aiModel = aiModel;
		invalidate();
	}

	/**
	 * With zero points it still clears polygonList and returns an empty list. On success it
	 * returns the view's own polygonList object, which the next save or setPolygonPoints will
	 * change.
	 */
	public List<Point> savePoints()
	{
		if(this.polygonPointList.size() > 0 && this.polygonPointList.size() < this.minCount)
		{
			Toast.makeText(m_context, m_context.getString(R.string.gran_polygon_area_no_enough,this.minCount), Toast.LENGTH_SHORT).show();
			return null;
		}

		this.polygonList.clear();
		for(int m=0;m<this.polygonPointList.size();m++)
		{
			PointF point = this.polygonPointList.get(m);
			Point p = this.convertPintToRegion(point);
			this.polygonList.add(p);
		}

		return this.polygonList;
	}

	/**
	 * Integer math truncates before the result is stored as a float. For example, region (5000,
	 * 2500) on an 800×600 view gives (400, 150).
	 */
	public PointF convertPintFromRegion(Point pnt)
	{
		PointF point = new PointF();
		point.x = pnt.x*this.mViewWidth/10000;
		point.y = pnt.y*this.mViewHeight/10000;
		return point;
	}

	/**
	 * Float math is truncated by the int cast. For example, (400.0, 150.0) on 800×600 gives
	 * (int)(4000000/800)=5000 and (int)(1500000/600)=2500.
	 */
	public Point convertPintToRegion(PointF pnt)
	{
		Point point = new Point();
		point.x = (int)((pnt.x*10000)/this.mViewWidth);
		point.y = (int)((pnt.y*10000)/this.mViewHeight);
		return point;
	}

	GestureDetectorCompat gesture = new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {
		@Override
		public boolean onDown(MotionEvent event) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent event) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			// Each tap adds a point at the touch position with a hit rectangle of bitmap size
			// centred on it, until maxCount points exist.
			if(polygonPointList.size() < maxCount)
			{
				PointF pp = new PointF(event.getX(),event.getY());
				polygonPointList.add(pp);
				polygonRectList.add(new RectF(pp.x-bitmapWidth/2,pp.y-bitmapHeight/2,pp.x+bitmapWidth/2,pp.y+bitmapHeight/2));
				resetPath();
				invalidate();
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent event, MotionEvent event1, float v, float v1) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent event) {

		}

		@Override
		public boolean onFling(MotionEvent event, MotionEvent event1, float v, float v1) {
			return false;
		}
	});

	PointF beginPoint = new PointF();
	RectF currentRect;
	PointF currentPoint;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The gesture detector handles taps first; only when it returns false does the manual drag
		// handling below run.
		if(this.gesture.onTouchEvent(event)){
			return true;
		}

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			{
				this.beginPoint = new PointF(event.getX(),event.getY());
				this.currentPoint = null;
				this.currentRect = null;
				for(int m=0;m<this.polygonRectList.size();m++)
				{
					RectF point = this.polygonRectList.get(m);
					//扩大点击范围
					RectF realRect  = new RectF(point);
					// Grows the hit area by half its size on each side, doubling it. A 40×40
					// marker rectangle becomes an 80×80 target centred on the same point.
					realRect.left -= realRect.width()/2;
					realRect.top -= realRect.height()/2;
					realRect.right += realRect.width()/2;
					realRect.bottom += realRect.height()/2;

					if(realRect.contains(event.getX(),event.getY()))
					{
						this.currentPoint = this.polygonPointList.get(m);
						this.currentRect = point;
						break;
					}
				}
			}
			// ACTION_DOWN has no break and falls through to here. Because beginPoint was just set
			// to the same coordinates, the first pass moves the point by zero and only clamps it
			// and refreshes its rectangle.
			case MotionEvent.ACTION_MOVE:
			{
				if(this.currentPoint != null)
				{
					PointF endPoint = new PointF(event.getX(),event.getY());
						//移动点
					this.currentPoint.x += endPoint.x - this.beginPoint.x;
					this.currentPoint.y += endPoint.y - this.beginPoint.y;
					//越界修正
					if(this.currentPoint.x < 0)
					{
						this.currentPoint.x = 0;
					}
					else if(this.currentPoint.x > this.mViewWidth)
					{
						this.currentPoint.x = this.mViewWidth;
					}

					if(this.currentPoint.y < 0)
					{
						this.currentPoint.y = 0;
					}
					else if(this.currentPoint.y > this.mViewHeight)
					{
						this.currentPoint.y = this.mViewHeight;
					}

					// currentRect is the same object kept in polygonRectList, so updating it in
					// place keeps the hit area in step with the moved point.
					this.currentRect.left = this.currentPoint.x-bitmapWidth/2;
					this.currentRect.top = this.currentPoint.y-bitmapHeight/2;
					this.currentRect.right = this.currentPoint.x+bitmapWidth/2;
					this.currentRect.bottom = this.currentPoint.y+bitmapHeight/2;

					beginPoint = endPoint;
					//重新画新的path
					this.resetPath();
					this.invalidate();
				}

			}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			{
				this.currentPoint = null;
				this.currentRect = null;
				this.resetPath();
				this.invalidate();
			}
			break;
			default:
				break;
		}

		// Returning true for every event keeps the rest of the gesture coming to this listener.
		return true;
	}

	void resetPath()
	{
		this.path.reset();
		int count = this.polygonPointList.size();
		for(int m=0;m<count;m++)
		{
			PointF point = this.polygonPointList.get(m);
			if(m==0)
			{
				this.path.moveTo(point.x,point.y);
			}
			else
			{
				this.path.lineTo(point.x,point.y);
			}

			// Closes the path back to the first point. With two points this draws A→B→A, which
			// shows as a single segment, and a single point draws nothing visible.
			if(m == count-1)
			{
				PointF point1 = this.polygonPointList.get(0);
				this.path.lineTo(point1.x,point1.y);
			}
		}
	}

	List<Point> polygonList = new ArrayList<Point>();
	List<RectF> polygonRectList = new ArrayList<RectF>();
	List<PointF> polygonPointList = new ArrayList<PointF>();
	Bitmap[] pointBitmap = new Bitmap[8];

	float bitmapWidth = 0;
	float bitmapHeight = 0;

	Path path;
	private Paint mPaint;
	private Canvas mCanvas;
}
