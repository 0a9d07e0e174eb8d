/*
 * Holds one rating: comment text, a score, and satisfied and dissatisfied item titles. The title
 * getters turn the stored "|" separators into five spaces for display.
 */
package com.renvofen.aunthome.model;

public class RateModel
{
	// 评论
	private String comments;
	// 满意项部分
	private String goodTitles;
	// 不满意项部分
	private String badTitles;
	// 评分
	private int score;

	public RateModel()
	{
		super();
	}

	public String getComments()
	{
		return comments;
	}

	public void setComments(String comments)
	{
		this.comments = comments;
	}

	public String getGoodTitles()
	{
		// Both title getters require the field to be set, since calling replace on null throws.
		return goodTitles.replace("|", "     ");
	}

	public void setGoodTitles(String goodTitles)
	{
		this.goodTitles = goodTitles;
	}

	public String getBadTitles()
	{
		return badTitles.replace("|", "     ");
	}

	public void setBadTitles(String badTitles)
	{
		this.badTitles = badTitles;
	}

	public int getScore()
	{
		return score;
	}

	public void setScore(int score)
	{
		this.score = score;
	}

}
