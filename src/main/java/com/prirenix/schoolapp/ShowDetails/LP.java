/*
 * Plain data holder for one lesson-plan topic: two ids, objectives, creator, execution status,
 * creation date, topic name and topic description, all kept as text exactly as given. It has an
 * empty constructor, a full constructor, and a getter and setter for each field, with no checks.
 */
package com.prirenix.schoolapp.ShowDetails;

public class LP {
  private String tOPICID;
  private String lESSONPLANID;
  private String lessonPlanObjecties;
  private String createdBy;
  private String executionStatus;
  private String createdDate;
  private String topicName;
  private String topicDescription;

  /**
   * Every field stays null until its setter runs.
   */
  public LP(){
  }

  /**
   * All eight parameters are Strings, so arguments passed in the wrong order still compile; they
   * must follow this order, topic id first and lesson-plan id second.
   */
  public LP(String tOPICID, String lESSONPLANID, String lessonPlanObjecties, String createdBy, String executionStatus, String createdDate, String topicName, String topicDescription) {
    this.tOPICID = tOPICID;
    this.lESSONPLANID = lESSONPLANID;
    this.lessonPlanObjecties = lessonPlanObjecties;
    this.createdBy = createdBy;
    this.executionStatus = executionStatus;
    this.createdDate = createdDate;
    this.topicName = topicName;
    this.topicDescription = topicDescription;
  }

  public String getTOPICID() {
    return tOPICID;
  }

  public void setTOPICID(String tOPICID) {
    this.tOPICID = tOPICID;
  }

  public String getLESSONPLANID() {
    return lESSONPLANID;
  }

  public void setLESSONPLANID(String lESSONPLANID) {
    this.lESSONPLANID = lESSONPLANID;
  }

  /**
   * Callers must use the getter's spelling exactly as written.
   */
  public String getLessonPlanObjecties() {
    return lessonPlanObjecties;
  }

  public void setLessonPlanObjecties(String lessonPlanObjecties) {
    this.lessonPlanObjecties = lessonPlanObjecties;
  }

  public String getCreatedBy() {
    return createdBy;
  }

  public void setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
  }

  /**
   * Status and date are stored as raw text; nothing here parses or checks them.
   */
  public String getExecutionStatus() {
    return executionStatus;
  }

  public void setExecutionStatus(String executionStatus) {
    this.executionStatus = executionStatus;
  }

  public String getCreatedDate() {
    return createdDate;
  }

  public void setCreatedDate(String createdDate) {
    this.createdDate = createdDate;
  }

  public String getTopicName() {
    return topicName;
  }

  public void setTopicName(String topicName) {
    this.topicName = topicName;
  }

  public String getTopicDescription() {
    return topicDescription;
  }

  public void setTopicDescription(String topicDescription) {
    this.topicDescription = topicDescription;
  }
}
