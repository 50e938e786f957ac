/*
 * Double arithmetic helpers; sum adds its arguments, so sum(1.5, 2.0) returns 3.5.
 */
package com.veltenia.nj.njy.util;

public class Calculate {
	public double sum(double n1,double n2){
		return n1+n2;
	}
	public double substract(double n1,double n2){

		return 0;
	}
	public double divide(double n1,double n2){

		return 0;
	}
	public double multiply(double n1,double n2){
		System.out.print("dsa");
		return 0;
	}
}
