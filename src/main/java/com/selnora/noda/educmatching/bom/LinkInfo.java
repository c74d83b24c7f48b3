/*
 * Keeps the points of a link in its own list, copied from the caller's list at construction.
 */
package com.selnora.noda.educmatching.bom;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class LinkInfo {

    private List<Point> _points;

    public LinkInfo(List<Point> points){
        _points = new ArrayList<>();
        _points.addAll(points);
    }
    
    public List<Point> getLinkPoints(){
    	return _points;
    }
    
}
