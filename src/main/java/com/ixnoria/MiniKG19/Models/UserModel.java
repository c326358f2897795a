/*
 * Keeps name, id, mail, mobile, state, district, city, school, otp and chapter, subject and
 * section values in the private preferences file "Login_detailed", one string key per value. Each
 * getter reads its key, copies it into the matching field and returns it, with "" when the key is
 * absent; each setter updates the field and commits the key at once. The file, not the fields,
 * holds the real values, so separate instances see each other's writes. The constructor must run
 * before any accessor because it opens the file.
 */
package com.ixnoria.MiniKG19.Models;

import android.content.Context;
import android.content.SharedPreferences;

public class UserModel {

    /**
     * Cache fields only: each is overwritten by its getter on every call, so reading a field
     * directly can show a stale value.
     */
    private String user_name;
    private String otp;
    private String chapterName;
    private String chapterTitle;
    private String sectionId;
    private String subjectName;
    private String user_id;
    private String user_mail;
    private String state;
    private String district;
    private String city;
    private String school;
    String mobile;
    Context context;
    /**
     * Opened in the constructor; every getter, setter and remove method reads or writes through
     * this handle.
     */
    SharedPreferences sharedPreferences;


    public String getMobile() {
        // A missing key yields "", so an unset value and a stored empty string look the same to
        // callers.
        mobile = sharedPreferences.getString("mobile","");
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        // commit writes synchronously on the calling thread; its boolean result is discarded, so a
        // failed write goes unnoticed.
        sharedPreferences.edit().putString("mobile",mobile).commit();
    }

    public String getSchool() {
        // Keys are case sensitive, so "School" here must match the key used in setSchool.
        school = sharedPreferences.getString("School","");
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
        sharedPreferences.edit().putString("School",school).commit();
    }

    public String getState() {
        state = sharedPreferences.getString("state","");
        return state;
    }

    public void setState(String state) {
        this.state = state;
        sharedPreferences.edit().putString("state",state).commit();
    }

    public String getDistrict() {
        district = sharedPreferences.getString("district","");
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
        sharedPreferences.edit().putString("district",district).commit();

    }

    public String getCity() {
        city = sharedPreferences.getString("city","");
        return city;
    }

    public void setCity(String city) {
        this.city = city;
        sharedPreferences.edit().putString("city",city).commit();
    }



    public UserModel(Context context){
        this.context = context;
        sharedPreferences = context.getSharedPreferences("Login_detailed",Context.MODE_PRIVATE);
    }

    public String getUser_name() {
        // Stored under "Name" rather than the field name; the keys "Id" and "mail" below follow
        // the same pattern.
        user_name = sharedPreferences.getString("Name","");
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
        sharedPreferences.edit().putString("Name",this.user_name).commit();
    }

    public String getOtp() {
        otp = sharedPreferences.getString("otp", "");
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
        sharedPreferences.edit().putString("otp",this.otp).commit();
    }

    public String getSectionId() {
        sectionId = sharedPreferences.getString("sectionId","");
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
        sharedPreferences.edit().putString("sectionId",sectionId).commit();
    }

    public void removeSectionId(){
        // Deletes only this key; getSectionId returns "" afterwards while the other keys stay.
        sharedPreferences.edit().remove("sectionId").commit();
    }

    public void removeOtp(){
        // Clears every key in the file, not only otp, so name, id and selection values are lost
        // too; the effect is the same as removeuser.
        sharedPreferences.edit().clear().commit();
    }

    public void removeuser(){
        sharedPreferences.edit().clear().commit();
    }

    public String getUser_id() {
        user_id = sharedPreferences.getString("Id","");
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
        sharedPreferences.edit().putString("Id",user_id).commit();
    }

    public String getChapterTitle() {
        chapterTitle = sharedPreferences.getString("chapterTitle","");
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
        sharedPreferences.edit().putString("chapterTitle",chapterTitle).commit();
    }

    public void removeChapterTitle(){
        sharedPreferences.edit().remove("chapterTitle").commit();
    }

    public String getUser_mail() {
        user_mail = sharedPreferences.getString("mail","");
        return user_mail;
    }

    public void setUser_mail(String user_mail) {
        this.user_mail = user_mail;
        sharedPreferences.edit().putString("mail",user_mail).commit();
    }

    public String getChapterName() {
        chapterName = sharedPreferences.getString("chapterName","");
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
        sharedPreferences.edit().putString("chapterName",chapterName).commit();
    }

    public void removeChapterName(){
        sharedPreferences.edit().remove("chapterName").commit();
    }

    public String getsubjectName() {
        subjectName = sharedPreferences.getString("subjectName","");
        return subjectName;
    }

    public void setsubjectName(String subjectName) {
        this.subjectName = subjectName;
        sharedPreferences.edit().putString("subjectName",this.subjectName).commit();
    }




}
