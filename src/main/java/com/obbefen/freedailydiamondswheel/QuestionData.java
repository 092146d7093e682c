/*
 * Pairs one question text with a growable list of answer strings; both fields start non-null, so
 * callers can append answers directly.
 */
package com.obbefen.freedailydiamondswheel;

import java.util.ArrayList;

public class QuestionData {
    public String question="";
    public ArrayList<String> answer = new ArrayList<>();

    public QuestionData(){}
}
