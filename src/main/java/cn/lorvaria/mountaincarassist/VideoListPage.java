/*
 * Behaves exactly like SpecialRedersPage: it lists by sid from the intent's sid extra.
 */
package cn.lorvaria.mountaincarassist;

public class VideoListPage extends SpecialRedersPage {
}
