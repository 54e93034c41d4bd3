/*
 * Creates business objects by name and injects components by interface: createObject asks the
 * DefaultBusinessObject registered under the name for an instance, and configComponents gives that
 * instance a new object of each component class mapped to an interface it implements.
 */
package com.belrifen.system.factory;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class Configuration
{
	private HashMap elements;

	private HashMap components;

	public Configuration(HashMap elements, HashMap components)
	{
		this.elements = elements;
		this.components = components;
	}

	public Object createObject(String name)
	{
		// An unknown name gives null here, so the next line throws NullPointerException.
		DefaultBusinessObject bo = (DefaultBusinessObject) elements.get(name);
		Object boInstance = bo.createBO();
		configComponents(boInstance);
		return boInstance;
	}

	private void configComponents(Object boInstance)
	{
		// The try wraps the whole loop, so a reflection failure is printed and skips the remaining
		// components, and the object is still returned.
		try
		{
			Set interfaces = components.keySet();
			if (interfaces != null)
			{
				Iterator it = interfaces.iterator();
				while (it.hasNext())
				{
					Class enabler = (Class) it.next();
					if (enabler.isInstance(boInstance))
					{
						Class componentClass = (Class) components.get(enabler);
						Object component = componentClass.newInstance();
						// the enabler interface's first method is taken as the component setter
						enabler.getMethods()[0].invoke(boInstance, component);
					}
				}
			}
		} catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		} catch (SecurityException e)
		{
			e.printStackTrace();
		} catch (InstantiationException e)
		{
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
			e.printStackTrace();
		} catch (InvocationTargetException e)
		{
			e.printStackTrace();
		}
	}
}
