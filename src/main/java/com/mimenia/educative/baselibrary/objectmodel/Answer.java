/*
 * Holds an answer's data as an untyped object, alongside a reference to its question.
 */
package com.mimenia.educative.baselibrary.objectmodel;

public class Answer {
    private Object data;
    private Question question;

    public Question getQuestion() {
        return question;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

}
