/*
 * Abstract empty base that makes every subclass Serializable through inheritance.
 */
package cn.obrarex.nurseapp.bean;

import java.io.Serializable;

public abstract class BaseModel implements Serializable{
}
