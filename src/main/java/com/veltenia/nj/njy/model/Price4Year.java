package com.veltenia.nj.njy.model;

public class Price4Year {
}
