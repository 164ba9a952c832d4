package com.peldeno.view;

import android.graphics.Canvas;
import android.graphics.Color;

abstract public class Action {

	public int color;
	
	//子类必须实现的公共方法：draw和move是子类实现涂鸦的关键

	/**
	 * 构造函数
	 */
	Action() {
		this.color = Color.BLACK;
	}

	/**
	 * 构造函数
	 * 
	 * @param color
	 */
	Action(int color) {
		this.color = color;
	}

	/**
	 * 需要子类实现画图
	 * 
	 * @param canvas
	 * 	
	 */
	public abstract void draw(Canvas canvas);
	
	/**
	 * 需要子类实现涂鸦顺滑跟随
	 * @param x1   touch-x位移坐标  
	 * @param y1   touch-y位移坐标
	 */
	public abstract void move(float x1, float y1);
	
	

}
