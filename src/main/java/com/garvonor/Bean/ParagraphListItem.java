/*
 * A practice paragraph with an ID, a difficulty level, a title, its text, a paragraph-of-the-day
 * date and two flags. It is Serializable, so Java serialization can write it whole, and it has no
 * Gson annotations.
 */
package com.garvonor.Bean;

import java.io.Serializable;

public class ParagraphListItem implements Serializable{


    private int paragraphID;
    /**
     * Primitive int, so it reads 0 until it is set.
     */
    private int difficultyLevel;
    private boolean isCurrentDate; //default false
    /**
     * The date is a raw String, and nothing here checks it against the isCurrentDate flag.
     */
    private String pODDate;
    private boolean isParaOfTheDay;     //default false
    private String paragraph;
    private String title;

    public int getDifficultyLevel()
    {
        return difficultyLevel;
    }

    /**
     * The setter drops the is prefix, so that together with isCurrentDate() it forms a JavaBeans
     * boolean property named currentDate.
     */
    public void setCurrentDate(boolean currentDate) {
        isCurrentDate = currentDate;
    }

    public void setDifficultyLevel(int difficultyLevel)
    {
        this.difficultyLevel = difficultyLevel;
    }

    public String getPODDate()
    {
        return pODDate;
    }

    public void setPODDate(String pODDate)
    {
        this.pODDate = pODDate;
    }

    /**
     * Pairs with isParaOfTheDay() in the same way, as a property named paraOfTheDay.
     */
    public void setParaOfTheDay(boolean paraOfTheDay) {
        isParaOfTheDay = paraOfTheDay;
    }

    public String getParagraph()
    {
        return paragraph;
    }

    public void setParagraph(String paragraph)
    {
        this.paragraph = paragraph;
    }

    public int getParagraphID()
    {
        return paragraphID;
    }

    public void setParagraphID(int paragraphID)
    {
        this.paragraphID = paragraphID;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public boolean isCurrentDate() {
        return isCurrentDate;
    }

    public boolean isParaOfTheDay() {
        return isParaOfTheDay;
    }

    /**
     * Leaves out both boolean flags, so two items that differ only in those flags print
     * identically; the full paragraph text is included, which can make the output long.
     */
    @Override
    public String toString(){
        return 
			"ParagraphListItem{" + 
			"paragraphID = '" + paragraphID + '\'' + 
			",title = '" + title + '\'' + 
			",difficultyLevel = '" + difficultyLevel + '\'' +
			",pODDate = '" + pODDate + '\'' +
			",paragraph = '" + paragraph + '\'' + 
			"}";
        }
}
