/*
 * A NewsRaiders with no fields of its own; it lets NetAddress return banner lists as a separate
 * type.
 */
package cn.lorvaria.mountaincarassist.data;

public class BannerData extends NewsRaiders {
}
