/*
 * Bundles four int values, praiseNumber, greatId, commentNumber and position, into public fields
 * that the constructor fills and any holder may change.
 */
package com.xiao.teacher.event.model;

public class CircleNumberEvent {
    public int praiseNumber;
    public int greatId;
    public int commentNumber;
    public int position;
    public CircleNumberEvent(int praiseNumber,int greatId,int commentNumber,int position){
        this.praiseNumber = praiseNumber;
        this.greatId = greatId;
        this.commentNumber = commentNumber;
        this.position = position;
    }
    
}
