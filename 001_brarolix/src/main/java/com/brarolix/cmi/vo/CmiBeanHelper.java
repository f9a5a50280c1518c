/*
 * Reads and writes JavaBean properties as strings. Commons-lang enums map to and from their names,
 * Joda Period and DateTime values map to and from ISO 8601 text, and other types go through
 * ConvertUtils. Property names are rewritten before each lookup. An internal call sets a
 * thread-local flag for its duration, and a bean accessor that calls checkAccess throws
 * AccessException while it is set. get and set turn that exception into an IllegalAccessException
 * naming the property as write-only or read-only.
 */
package com.brarolix.cmi.vo;

import java.beans.IndexedPropertyDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.apache.commons.beanutils.converters.DoubleConverter;
import org.apache.commons.beanutils.converters.IntegerConverter;
import org.apache.commons.lang.enums.EnumUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.joda.time.DateTime;
import org.joda.time.Period;

/**
 * A facade for BeanUtils' PropertyUtils. Initialization code to handle nulls and
 * enum values. Thread-local flag to report access to read-only or write-only
 * properties.
 */
public class CmiBeanHelper {

	/**
	 * Creating the singleton eagerly runs the constructor, so the converters are registered as
	 * soon as the class loads.
	 */
	private static final CmiBeanHelper INSTANCE = (new CmiBeanHelper());

	private final Log LOG = LogFactory.getLog(getClass());
	
  /**
   * Accessor for the singleton instance of this class.
   * @return this classes instance.
   */
  public static CmiBeanHelper getInstance () { return INSTANCE; }

	/**
	 * Holds Boolean.TRUE while an internal get or set runs on the current thread, and null
	 * otherwise; checkAccess reads it.
	 */
	private final ThreadLocal restrictedAccess;

  /**
   * Private constructor; registers the converters used by this helper.
   */
	private CmiBeanHelper () {
		restrictedAccess = new ThreadLocal ();
		// ConvertUtils keeps one static registry, so these converters replace the ones any other
		// ConvertUtils caller in the same class loader sees. Converters built without a default
		// throw on unconvertible text.
		ConvertUtils.register(new BigDecimalConverter(), BigDecimal.class);
		ConvertUtils.register(new DoubleConverter(), Double.class);
		ConvertUtils.register(new DoubleConverter(), Double.TYPE);
		ConvertUtils.register(new IntegerConverter(), Integer.class);
		ConvertUtils.register(new IntegerConverter(), Integer.TYPE);
	}

  /**
   * Returns the bean's descriptors minus the "class" property that every object exposes through
   * getClass. A null or empty result is returned unchanged with a warning, and a warning is also
   * logged when nothing was removed.
   */
  public PropertyDescriptor[] getPropertyDescriptors(Class clazz) {
    PropertyDescriptor[] props = PropertyUtils.getPropertyDescriptors(clazz);
    if (props == null || props.length == 0) {
      LOG.warn("Odd... not even a class property");
      return props;
    }

    List newProps = new ArrayList(props.length);
    for (int i=0; i < props.length; i++) {
      // Indexed descriptors are kept even when their name is "class".
      if (props[i] instanceof IndexedPropertyDescriptor ||
          !"class".equals(props[i].getName())) {
        newProps.add(props[i]);
      }
    }
    if (newProps.size() == props.length) LOG.warn("Odd... no class property");
    return (PropertyDescriptor[])newProps.toArray(new PropertyDescriptor[newProps.size()]);
  }

	/**
	 * Renders the value as text. Null stays null, an enum gives its name, and a Period or DateTime
	 * uses the ISO format (a one-hour Period gives "PT1H"). Anything else uses toString.
	 */
	public String get (Object src, String name, boolean internal)
			throws Exception {

		setRestrictAccess (internal);
		try {
			Object o = PropertyUtils.getProperty (src, convertPropertyName(name));
			if (o == null) {
				return null;
			} else if (o instanceof org.apache.commons.lang.enums.Enum) {
        return ((org.apache.commons.lang.enums.Enum)o).getName ();
			} else if (o instanceof Period) {
				return DateTimeHelper.getInstance ().formatPeriod ((Period)o);
      } else if (o instanceof DateTime) {
        return DateTimeHelper.getInstance ().formatDateTime ((DateTime)o);
			} else {
				return o.toString ();
			}
		} catch (InvocationTargetException e) {
			// unwrapITE always throws, so nothing is actually returned here.
			return unwrapITE (e, true, name);
		} finally {
			// The flag is cleared only for internal calls, and in finally, so it is reset even
			// when the read throws.
			clearRestrictedAccess (internal);
		}
	}

	public void set (Object src, String name, String val, boolean internal)
			throws Exception {

    name = convertPropertyName(name);
		setRestrictAccess (internal);
		try {
			// Null or empty text sets the property to null rather than trying a conversion.
			if (val == null || val.length () == 0) {
				PropertyUtils.setProperty (src, name, null);
				return;
			}
			PropertyDescriptor pd = PropertyUtils.getPropertyDescriptor (
					src, name);
			if (pd == null)
				throw new NoSuchMethodException ("Unknown property '" + name + "' on " + src.getClass ().getName ());
			Object o = null;
      Class type = pd.getPropertyType ();
      if (org.apache.commons.lang.enums.Enum.class.isAssignableFrom (type)) {
				// make sure the enum class is initialized so its constants are registered
				Class.forName (type.getName ());
				// Looks the constant up by its name, for example "CMS" for ApplicationEnum.CMS. An
				// unknown name gives null and is rejected just below.
				o = EnumUtils.getEnum (type, val);
        if (o == null)
          throw new IllegalArgumentException("No enum with value <" + val
              + "> for " + type.getName());
			} else if (Period.class.isAssignableFrom (type)) {
				o = DateTimeHelper.getInstance ().parsePeriod (val);
			} else if (DateTime.class.isAssignableFrom (type)) {
				o = DateTimeHelper.getInstance ().parseDateTime (val);
			} else {
				// Other types use the registered converters, so "12" becomes 12 for an int or
				// Integer property.
				o = ConvertUtils.convert (val, type);
			}
			PropertyUtils.setProperty (src, name, o);
		} catch (InvocationTargetException e) {
			// This call always throws, so the return after it is never reached.
			unwrapITE (e, false, name);
			return;
		} finally {
			clearRestrictedAccess (internal);
		}
	}

  /**
   * Only a number with a dot on both sides is bracketed. "items.2.title" becomes "items[2].title",
   * but "a.1.2.b" becomes "a[1].2.b" because the first match consumes the shared dot. "x._y"
   * becomes "xHelper._y".
   */
  private String convertPropertyName(String name) {
    // .d. -> [d]. and ._ -> Helper._
    return (name==null ? null
        : name.replaceAll("\\.(\\d+)\\.", "[$1].").replaceAll("\\._", "Helper._"));
  }
  
	/**
	 * An AccessException during a read means the property is write-only, and during a write it
	 * means read-only. Any other Exception cause is rethrown as it is, and anything else is thrown
	 * as an Error.
	 */
	private String unwrapITE (final InvocationTargetException e,
			final boolean isRead, final String name) throws Exception {
		Throwable t = e.getCause ();
		if (t instanceof AccessException) {
			throw new IllegalAccessException ("Property " + name + " is "
					+ (isRead ? "write" : "read") + "-only");
		} else if (t instanceof Exception) {
			throw (Exception)t;
		} else {
			throw (Error)t;
		}
	}

	private void setRestrictAccess (boolean internal) {
		if (internal) {
			restrictedAccess.set (Boolean.TRUE);
		}
	}

	private void clearRestrictedAccess (boolean internal) {
		if (internal) {
			restrictedAccess.set (null);
		}
	}

	/**
	 * Throws only while an internal get or set is running on the calling thread.
	 */
	public void checkAccess () {
		if (restrictedAccess.get () != null) {
			throw new AccessException ();
		}
	}

	public static class AccessException extends RuntimeException {
		private static final long serialVersionUID = 76838160930744756L;
	}
}
