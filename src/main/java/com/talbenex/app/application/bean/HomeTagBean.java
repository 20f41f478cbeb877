/*
 * Holds one home tag or category entry: id, name, status, info, classify id, delete flag and a
 * picture URL. parentId, code, remark and orderNum are typed Object, so any value set is kept as
 * it is. toString prints every field for logging.
 */
package com.talbenex.app.application.bean;

public class HomeTagBean {

    private String id;
    private String name;
    /**
     * status and deleteFlag are free text; no value is checked or interpreted here.
     */
    private String status;
    private String info;
    /**
     * These four fields are typed Object. Callers must check and cast the type themselves before
     * using a value.
     */
    private Object parentId;
    private String classifyId;
    private String deleteFlag;
    private Object code;
    private Object remark;
    private String categoryPicUrl;
    private Object orderNum;
    /**
     * String fields are wrapped in single quotes; the Object fields and categoryPicUrl are not. A
     * null field prints as null.
     */
    @Override
    public String toString() {
        return "HomeTagBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", status='" + status + '\'' +
                ", info='" + info + '\'' +
                ", parentId=" + parentId +
                ", classifyId='" + classifyId + '\'' +
                ", deleteFlag='" + deleteFlag + '\'' +
                ", code=" + code +
                ", remark=" + remark +
                ", categoryPicUrl=" + categoryPicUrl +
                ", orderNum=" + orderNum +
                '}';
    }
    public String getCategoryPicUrl() {
        return categoryPicUrl;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public Object getCode() {
        return code;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public String getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public Object getOrderNum() {
        return orderNum;
    }

    public Object getParentId() {
        return parentId;
    }

    public Object getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public void setCategoryPicUrl(String categoryPicUrl) {
        this.categoryPicUrl = categoryPicUrl;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setCode(Object code) {
        this.code = code;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNum(Object orderNum) {
        this.orderNum = orderNum;
    }

    public void setParentId(Object parentId) {
        this.parentId = parentId;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
