/*
 * Draws a 7-column calendar of 42 day cells below a row of weekday headers, and leaves the colours
 * of each cell to a subclass. year and month give the displayed month. calculate fills the date
 * array from them, so it must run after every change to either before invalidate triggers onDraw.
 * The indexYear, indexMonth and indexDay fields hold the selected day, separately from the
 * displayed month. Touch input swipes between months or selects a cell, and both actions report to
 * the optional listener.
 */
package com.xiao.teacher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * @function 基本日历
 */
public abstract class BaseCalendarView extends View{
	
	/**
	 * startIndex is inclusive and endIndex exclusive. calculate resets both, and onDraw uses them
	 * to decide whether a cell is in the displayed month.
	 */
	protected int startIndex;//本月开始的天  在42个格子中的位置索引
	protected int endIndex;//本月结束的天 在42个格子中的位置索引
	
	private final int columnNum = 7;//日期表中星期数量
	private int year,month,day,index;//实际时间及选中格子的索引
	/**
	 * The 42 cells are 6 rows of 7. Cell i is drawn at column i%7 and row i/7+1, below the header
	 * row. The objects are created once in init and overwritten by each calculate.
	 */
	protected DateClass[] date = new DateClass[42];//根据日期设置天数，及其他属性
	private String[] week;//星期
	private int tvSize = 45;
	
	private Paint paint;//画笔
	
	private float downX;//按下的X坐标
	
	/**
	 * The selected day starts as today. A cell is drawn as selected only when all three fields
	 * equal that cell's year, month and day.
	 */
	private int indexYear,indexMonth,indexDay;//选中的天
	
	private onTouchListent touchListent;//触摸监听
	private int weekNum;//本月一号所在的列索引
	public BaseCalendarView(Context context) {
		super(context);
		week = new String[]{"周日","周一","周二","周三","周四","周五","周六"};
		init();
		// tvSize is set after init. onDraw reads it only when the view is drawn, so the value from
		// init is never used.
		tvSize = sp2px(context,14);
	}
	
	public BaseCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		week = new String[]{"周日","周一","周二","周三","周四","周五","周六"};
		init();
		tvSize = sp2px(context,14);
	}
	
	public BaseCalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		week = new String[]{"周日","周一","周二","周三","周四","周五","周六"};
		init();
		tvSize = sp2px(context,14);
	}

	//初始化
	private void init(){
		paint = new Paint();
		Time t=new Time();
	    t.setToNow(); // 取得系统时间。
	    year = t.year;
	    // Time.month counts from zero, so this stores 1 to 12. Every month helper here assumes
	    // that range.
	    month = t.month+1;
	    day = t.monthDay;
	    indexYear = year;
	    indexMonth = month;
	    indexDay = day;
	    for (int i = 0; i < date.length; i++) {
			date[i] = new DateClass();
		}
	    calculate();
	}

	private void calculate() {
		Calendar c=Calendar.getInstance();
		c.set(year, month - 1, 1);
		c.setFirstDayOfWeek(Calendar.SUNDAY);
		// The first day of week was just set to Sunday, so this flag is true. weekNum then becomes
		// DAY_OF_WEEK minus 1, which puts Sunday at column 0 and Saturday at column 6.
		boolean theSameDaySun = (Calendar.SUNDAY == c.getFirstDayOfWeek());//是不是以周日为首天
		weekNum = c.get(Calendar.DAY_OF_WEEK);//获得本月一号是周几
		if (theSameDaySun) {
			weekNum-=1;
		}
		
	    int monthLen = calculateDayNumberofMonth(year,month);//本月的天数
	    
	    // The day is clamped to the new month's length. For example, day 31 becomes 30 when the
	    // view moves to a 30-day month.
	    if(day > monthLen) day = monthLen;
	    
	    //设置本月的每一天
	    startIndex = weekNum;
	    endIndex = weekNum+monthLen;
	    // For a 31-day month whose first day is a Wednesday, weekNum is 3. Days 1 to 31 fill cells
	    // 3 to 33, and endIndex is 34.
	    for (int i = 0, j = weekNum; i < monthLen; i++, j++) {
	    	date[j].day = i+1;
	    	date[j].year = year;
	    	date[j].month=month;
	    	date[j].state = -1;
		}
	    
	    //设置下个月的开始的天数
	    for (int i = weekNum + monthLen, j = 1; i < 42; i++, j++) {
			date[i].day = j;
			date[i].year = calculateYearOfNextMonth();
			date[i].month=calculateMonthofNextMonth();
			date[i].state = -1;
		}
	    
	    //设置上个月的初始的天数
	    monthLen = calculateDayNumberofMonth(calculateYearOfBeforeMonth(),
	    						calculateMonthofBeforeMonth());//上个月的天数
	    // This walks backward from the cell before the 1st and counts down from the previous
	    // month's length. With weekNum 3 and a 30-day previous month, cells 2, 1 and 0 get 30, 29
	    // and 28.
	    for (int i = weekNum - 1; i >= 0; i--,monthLen--) {
	    	date[i].day = monthLen;
	    	date[i].year = calculateYearOfBeforeMonth();
	    	date[i].month=calculateMonthofBeforeMonth();
	    	date[i].state = -1;
		}
	    
	}
	//获取指定月份的天数
	private int calculateDayNumberofMonth(int yearInt,int monthInt){
		int dayNumberInt[] = {31,28,31,30,31,30,31,31,30,31,30,31};  
		// Leap-year rule: 2000 gives 29 days because it is divisible by 400, and 1900 gives 28
		// because it is divisible by 100 but not by 400.
		dayNumberInt[1] = (yearInt%400 == 0 || yearInt%4 == 0 && yearInt%100 != 0) ? 29 : 28;//判断是否为闰年  
		return dayNumberInt[monthInt-1];		
	}
	
	//获取下一个月的月份
	private int calculateMonthofNextMonth(){
		int ret = 0;
		ret = (month == 12)?1:month+1;//12月返回1月作为下一个月的开始，其余加一个月
		return ret;
	}
	
	//获取下个月所在的年
	private int calculateYearOfNextMonth(){
		int ret = 0;
		ret = (month == 12)?year+1:year;//12月返回下一年的年份，其余同年
		return ret;
	}
	
	//获取上一个月的月份
	private int calculateMonthofBeforeMonth(){
		int ret = 0;
		ret = (month == 1)?12:month-1;//1月返回12月作为上一个月，其余减一个月
		return ret;
	}
	
	//获取上个月所在的年
	private int calculateYearOfBeforeMonth(){
		int ret = 0;
		ret = (month == 1)?year-1:year;//1月返回上一年的年份，其余同年
		return ret;
	}
	
	
	//测量自身
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(widthMeasureSpec,widthMeasureSpec);
	}
	
	//画日历
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The cell size is the width divided by 7 with the remainder dropped. The same size sets
		// each row's height, so there are 7 square rows including the header.
		int width = getWidth(),singleWidth = width/columnNum;
		Paint.FontMetricsInt mFontMetricsInt = new Paint.FontMetricsInt();
		
		//画行首的
		paint.setARGB(255, 255, 255, 255);
		Rect weekR = new Rect(0,0,width,singleWidth);
		canvas.drawRect(weekR, paint);
		paint.setARGB(255, 229, 229, 229);
		paint.setStrokeWidth(4);
		canvas.drawLine(0, singleWidth, width, singleWidth, paint);
		paint.setARGB(255, 51, 51, 51);
		for (int i = 0; i < columnNum; i++) {
			paint.setTypeface(Typeface.SANS_SERIF);
			paint.setAntiAlias(true);
			paint.setTextSize(tvSize);
			paint.setTextAlign(Paint.Align.CENTER);
			mFontMetricsInt = paint.getFontMetricsInt();
			int xPos = i % 7 * singleWidth + singleWidth/2;
			// Subtracting half of the ascent plus descent from the cell centre gives the baseline.
			// The ascent is negative, so this centres the text vertically in the cell.
			int yPos = singleWidth / 2 - mFontMetricsInt.ascent / 2 - mFontMetricsInt.descent / 2;
			canvas.drawText(week[i], xPos, yPos, paint);
		}
		
		//画行的背景
		for (int i = 1; i < 7 ; i++) {//行的循环
			// Odd rows get a tinted background and even rows white, which alternates the six day
			// rows.
			if(i%2 == 1){
				paint.setARGB(255, 245, 248, 252);
				Rect r = new Rect(0,singleWidth * i,width , singleWidth * (i+1));
				canvas.drawRect(r, paint);
			}else{
				paint.setARGB(255, 255, 255, 255);
				Rect r = new Rect(0,singleWidth * i,width , singleWidth * (i+1));
				canvas.drawRect(r, paint);
			}
		}
		
		//画所有的天
		for (int i = 0; i < 42; i++) {
			//画居中的字
			int xPos = (i%7) * singleWidth + singleWidth/2;
			int yPos = (i/7+1) * singleWidth + singleWidth / 2 - mFontMetricsInt.ascent / 2 - mFontMetricsInt.descent / 2;
			boolean isNowMonth = false,isNowDay=false;
			//本月及选中天判断
			if(i >= startIndex && i < endIndex)
				isNowMonth = true;
			// The selection can match a cell from an adjacent month, because that cell holds its
			// own year and month.
			if(indexYear == date[i].year && indexMonth == date[i].month && indexDay == date[i].day)
				isNowDay = true;
			
			//设置背景
			paint.setColor(getOneDayBgColor(date[i].state,isNowMonth,isNowDay));
			paint.setAntiAlias(true);
			// The circle's radius is 0.4 of the cell size, leaving a margin inside each square.
			canvas.drawCircle(((int)(0+i%columnNum)) * singleWidth + singleWidth/2,(i/7+1) * singleWidth+singleWidth/2,(float) (singleWidth * 1.0/2*0.8), paint);
			
			//文字
			paint.setColor(getOneDayTvColor(date[i].state,isNowMonth,isNowDay));
			paint.setTypeface(Typeface.SANS_SERIF);
			paint.setAntiAlias(true);
			paint.setTextSize(tvSize);
			paint.setTextAlign(Paint.Align.CENTER);
			mFontMetricsInt = paint.getFontMetricsInt();
			canvas.drawText(date[i].day+"", xPos, yPos, paint);
			// reset clears colour, size and alignment, so every cell sets all of these again
			// before drawing.
			paint.reset();
		}

	}
	
	public class DateClass{
		public int day;
		public int month;
		public int year;
		public int state;//根据状态画背景
	}
	
	//触摸事件
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int width = getWidth(),singleWidth = width/columnNum;
		
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			break;
		case MotionEvent.ACTION_UP: {
			float y = event.getY();
			float x = event.getX();
			// Row 0 is the header and fails the row > 0 check, so a touch there does nothing.
			int column = (int) (x / singleWidth), row = (int) (y / singleWidth);
			if (row > 0 && row < 7 && column >= 0 && column < 7) {
				// A horizontal move larger than a sixth of the width counts as a swipe: about 116
				// px when the width is 700. Moving left goes to the next month.
				if(Math.abs(x - downX) > width/6){
					if (x < downX) {
						year = calculateYearOfNextMonth();
						month = calculateMonthofNextMonth();
					} else {
						year = calculateYearOfBeforeMonth();
						month = calculateMonthofBeforeMonth();
					}
					calculate();
					invalidate();
					if(touchListent!=null)
						touchListent.OnMove(year, month, day);
				}else {
					// The header offsets the row by one. For example, row 2, column 3 maps to cell
					// 10.
					index = (row-1)*7+column;
					invalidate();
					indexYear = date[index].year;
					indexMonth = date[index].month;
					indexDay = date[index].day;
					if(touchListent!=null){
						touchListent.OnClickDate(indexYear, indexMonth, indexDay);
					}
				}
			}
		}
			break;
		default:
			break;
		}
		// Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
		// coming to this view.
		return true;
	}
	//设置时间
	public void setDate(int year,int month,int day){
		this.year = year;
		this.month = month;
		this.day = day;
		calculate();
		invalidate();
	}
	
	public String getYearAndMonth(){
		// A one-digit month gets a leading zero, so month 3 becomes "03".
		return year + "-" + ((month+"").length()==1?"0"+month:month);
	}
	public String getYearAndMonthAndDay(){
		return indexYear + "-" + ((indexMonth+"").length()==1?"0"+indexMonth:indexMonth)+
				"-" + ((indexDay+"").length()==1?"0"+indexDay:indexDay);
	}
	public void setTouchListent(onTouchListent touchListent) {
		this.touchListent = touchListent;
	}
	//触摸监听
	public interface onTouchListent{
		public void OnMove(int year,int month,int day);//移动
		public void OnClickDate(int year,int month , int day);//选择
	}
	
	public static int sp2px(Context context, float spValue) {  
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;  
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 14 sp at
        // scaledDensity 2.0 gives 28.5, which truncates to 28.
        return (int) (spValue * fontScale + 0.5f);  
    } 
	/**
	 * 上一个月
	 */
	public void toLastMonth(){
		year = calculateYearOfBeforeMonth();
		month = calculateMonthofBeforeMonth();
		calculate();
		invalidate();
		if(touchListent!=null)
			touchListent.OnMove(year, month, day);
	}
	/**
	 * 下一个月
	 */
	public void toNextMonth(){
		year = calculateYearOfNextMonth();
		month = calculateMonthofNextMonth();
		calculate();
		invalidate();
		if(touchListent!=null)
			touchListent.OnMove(year, month, day);
	}


	/**
	 * 根据状态和是否是本月,是否是本天决定背景颜色
	 * @param state
	 * @param isNowMonth
	 * @param isNowDay
	 * @return
	 */
	protected abstract int getOneDayBgColor(int state, boolean isNowMonth, boolean isNowDay);

	/**
	 * 根据状态和是否是本月,是否是本天决定字体颜色
	 * @param state
	 * @param isNowMonth
	 * @param isNowDay
	 * @return
	 */
	protected abstract int getOneDayTvColor(int state, boolean isNowMonth, boolean isNowDay);
}
