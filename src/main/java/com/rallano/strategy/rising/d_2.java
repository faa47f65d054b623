package com.rallano.strategy.rising;

public class d_2 {
    public static final int b = R.string.feedback_subject;
}
