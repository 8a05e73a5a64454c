/*
 * Holds package-visible string constants naming JPG files. There are twenty-four numbered user
 * file names, from user1.jpg to user24.jpg, and four file names for air filter, cabin filter, oil
 * filter and oil. The class has no methods or state, and each constant is a compile-time literal.
 * Code in this package can use one shared spelling of each name, so a file written under one name
 * can be found again under the same name.
 */
package calbebex.car_manager;

public class Key {
    /**
     * The number in each constant's name matches the number in its file name, so name_user7_JPG is
     * "user7.jpg".
     */
    static final String name_user1_JPG = "user1.jpg";
    static final String name_user2_JPG = "user2.jpg";
    static final String name_user3_JPG = "user3.jpg";
    static final String name_user4_JPG = "user4.jpg";
    static final String name_user5_JPG = "user5.jpg";
    static final String name_user6_JPG = "user6.jpg";
    static final String name_user7_JPG = "user7.jpg";
    static final String name_user8_JPG = "user8.jpg";
    static final String name_user9_JPG = "user9.jpg";
    static final String name_user10_JPG = "user10.jpg";
    static final String name_user11_JPG = "user11.jpg";
    static final String name_user12_JPG = "user12.jpg";
    static final String name_user13_JPG = "user13.jpg";
    static final String name_user14_JPG = "user14.jpg";
    static final String name_user15_JPG = "user15.jpg";
    static final String name_user16_JPG = "user16.jpg";
    static final String name_user17_JPG = "user17.jpg";
    static final String name_user18_JPG = "user18.jpg";
    static final String name_user19_JPG = "user19.jpg";
    static final String name_user20_JPG = "user20.jpg";
    static final String name_user21_JPG = "user21.jpg";
    static final String name_user22_JPG = "user22.jpg";
    static final String name_user23_JPG = "user23.jpg";
    static final String name_user24_JPG = "user24.jpg";

    /**
     * These four names are not numbered and follow the same lowercase ".jpg" pattern as the user
     * file names.
     */
    static final String name_air_filter_JPG = "air_filter.jpg";
    static final String name_cabin_filter_JPG = "cabin_filter.jpg";
    static final String name_oil_filter_JPG = "oil_filter.jpg";
    static final String name_oil_JPG = "oil.jpg";
}
