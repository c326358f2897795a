/*
 * Collects the server address strings the app builds its requests from, some composed from others
 * by string concatenation.
 */
package com.ixnoria.MiniKG19.helper;

public class UrlConstant {

    public static final String BASE_URL = "https://www.media.example/LearnApp/demo/";
    public static final String BASE_URL2 = "https://www.media.example/LearnApp/mini-kg/api/";
    public static final String BASE_URL3 = "https://www.media.example/LearnApp/mini-kg/mini/";
    public static final String LOGIN_VIVA = UrlConstant.LOGIN_BASE+"auth_user";
    public static final String FORGOT_PASS = UrlConstant.LOGIN_BASE+"forgetpassword";
    public static final String HOME = "BookName.php";
    public static final String BASE_IMAGE_URL_IA = UrlConstant.DOMAIN + "/LearnApp/app/";
    public static final String BASE_URL_IMAGE = UrlConstant.DOMAIN;
    public static final String VIDEO = "https://www.media.example/LearnApp/app/";
    public static final String QUESTION_IMAGE = "https://www.media.example/";
    /**
     * Ends with "?" so callers append query parameters directly.
     */
    public static final String REGISTRATION_VIVA = BASE_URL + "registration.php?";
    public static final String FEED = BASE_URL + "feedback.php";
    public static final String MCQ= BASE_URL + "quetions.php";
    public static final String DRAWING = "https://www.media.example/LearnApp/draw.php";
    public static final String DRAW = "https://www.media.example/LearnApp/mini-kg/";
    public static final String MATH = "https://media.example/LearnApp/demo/mathtest.php?val=";
    public static final String LOGIN_BASE="https://accounts.example/UserApi/";
    public static final String DOMAIN="https://www.media.example/";




}
