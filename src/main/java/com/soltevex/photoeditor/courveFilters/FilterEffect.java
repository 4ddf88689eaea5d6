/*
 * Holds one filter choice as fixed values: a title, a GPUImageFilterTools filter type, an int
 * degree and an int FilterfileRaw. The constructor sets all four once, and the getters only read
 * them back.
 */
package com.soltevex.photoeditor.courveFilters;

import com.soltevex.photoeditor.GPUImageFilterTools;

public class FilterEffect {
	private String title;
	private GPUImageFilterTools.FilterType type;
	private int degree,FilterfileRaw;
	 
	 
	public FilterEffect(String title,GPUImageFilterTools.FilterType type,int degree,int FilterfileRaw) {
		this.type = type;
		this.degree = degree;
		this.title = title;
		this.FilterfileRaw = FilterfileRaw;
	}

	public int getFilterfileRaw() {
		return FilterfileRaw;
	}

	public GPUImageFilterTools.FilterType getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public int getDegree() {
		return degree;
	}

}
