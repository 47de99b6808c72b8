/*
 * Turns a menu or toolbar choice into the start of an interactive editing step. The action holds
 * an element kind. When fired, it creates a fresh, empty object of that kind and hands it to the
 * shared builder, which drives the rest of the interaction. The nested enum lists the kinds and
 * maps a text name onto one of them.
 */
package actions;

import creation.ObjectBuilder;

import destruct.FrameworkElementDestructor;

import framework.Bar;
import framework.BarPropertyChanger;
import framework.Bearing;
import framework.Force;
import framework.Joint;
import framework.XForceCouple;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import storage.StorageDevice;

public class addAction extends AbstractAction{
	ObjectBuilder builder;
	StorageDevice storage;
	/**
	 * Fixed at construction; it decides which object actionPerformed creates.
	 */
	private ElementType type;
	
	/**
	 * Only this constructor fills storage; the other three leave it null.
	 */
	public addAction(ElementType type, ObjectBuilder b, StorageDevice target, String text, String desc, Integer mnemonic){
		super(text, null);
		this.type = type;
		putValue(SHORT_DESCRIPTION, desc);
		putValue(MNEMONIC_KEY, mnemonic);
		this.builder = b;
		storage = target;
	}
	
	public addAction(ElementType type, ObjectBuilder b, String text, String desc, Integer mnemonic){
		super(text, null);
		this.type = type;
		putValue(SHORT_DESCRIPTION, desc);
		putValue(MNEMONIC_KEY, mnemonic);
		this.builder = b;
	}
	
	/**
	 * Icon-based variant; it sets no mnemonic key.
	 */
	public addAction(ElementType type, ObjectBuilder b, String text, String desc, Icon icon){
		super(text, icon);
		this.type = type;
		putValue(SHORT_DESCRIPTION, desc);
		this.builder = b;
	}
	
	public addAction(ElementType type, ObjectBuilder b, String text, String desc, Icon icon, Integer mnemonic){
		super(text, icon);
		this.type = type;
		putValue(SHORT_DESCRIPTION, desc);
		putValue(MNEMONIC_KEY, mnemonic);
		this.builder = b;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Each branch builds a new object, so no state carries over between two clicks, and the
		// second argument to startCreation is null in every branch. NULL has no branch and falls
		// to default, doing nothing.
		switch (this.type){
			case FORCE:
				Force tempForce = new Force();
				builder.startCreation(tempForce, null);
				break;
			case BAR:
				Bar tempBar = new Bar();
				builder.startCreation(tempBar, null);
				break;
			case FIXED:
				// Both bearing kinds share one class and differ only by the string passed in,
				// FIXED or FLOATING.
				Bearing tempFixed = new Bearing("FIXED");
				builder.startCreation(tempFixed, null);
				break;
			case FLOATING:
				Bearing tempFloating = new Bearing("FLOATING");
				builder.startCreation(tempFloating, null);
				break;
			case DESTRUCTOR:
				FrameworkElementDestructor tempDestructor = new FrameworkElementDestructor();
				builder.startCreation(tempDestructor, null);
				break;
			case JOINT:
				Joint tempJoint = new Joint();
				builder.startCreation(tempJoint, null);
				break;
			case XFORCE:
				XForceCouple tempXForceCouple = new XForceCouple();
				builder.startCreation(tempXForceCouple, null);
				break;
			case BARS_PROPERTIES:
				BarPropertyChanger bchanger = new BarPropertyChanger();
				builder.startCreation(bchanger, null);
				break;
			default:
				break;
		}
	}
	
	public enum ElementType {
		FORCE, BAR, FIXED, FLOATING, DESTRUCTOR, JOINT, NULL, XFORCE, BARS_PROPERTIES;
	
		/**
		 * Compares the lower-cased input against seven names, so "Bar" and "BAR" both give BAR.
		 * Any other text, such as "bars_properties", yields NULL. A null argument throws
		 * NullPointerException from toLowerCase.
		 */
		public static ElementType identify(String value){
			if (value.toLowerCase().equals("bar")){
				return BAR;
			}else if (value.toLowerCase().equals("fixed")){
				return FIXED;
			}else if (value.toLowerCase().equals("floating")){
				return FLOATING;
			}else if (value.toLowerCase().equals("destructor")){
				return DESTRUCTOR;
			}else if (value.toLowerCase().equals("xforce")){
				return XFORCE;
			}else if (value.toLowerCase().equals("joint")){
				return JOINT;
			}else if (value.toLowerCase().equals("force")){
				return FORCE;
			}
			
			return NULL;
		}
	}

}
