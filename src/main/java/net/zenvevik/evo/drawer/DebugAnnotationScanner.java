/*
 * Builds a debug-drawer section for one object by reflecting over its annotated members.
 * scanObject names the section from the DebugSection annotation or the simple class name, then
 * scanClass visits the declared methods and fields of one class, or of each class up the hierarchy
 * in full mode, and passes each annotated member to a process method. Those methods make the
 * member accessible, wrap the object and member in a FieldWrapper, and pick a widget; editable
 * fields choose their widget by field type.
 */
package net.zenvevik.evo.drawer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.zenvevik.core.reflect.Reflection;
import net.zenvevik.core.util.Strings;
import net.zenvevik.evo.drawer.annotations.Debug;
import net.zenvevik.evo.drawer.annotations.DebugSection;
import net.zenvevik.evo.drawer.sections.ScannerSection;
import net.zenvevik.evo.drawer.sections.WidgetSection;
import net.zenvevik.evo.drawer.widgets.ArrayWidget;
import net.zenvevik.evo.drawer.widgets.InputWidget;
import net.zenvevik.evo.drawer.widgets.MethodActionWidget;
import net.zenvevik.evo.drawer.widgets.SwitchWidget;
import net.zenvevik.evo.drawer.widgets.ValueWidget;
import net.zenvevik.evo.drawer.widgets.Widget;
import net.zenvevik.evo.util.converters.Converters;
import net.zenvevik.evo.util.wrappers.FieldWrapper;
import net.zenvevik.evo.util.wrappers.StoredFieldWrapper;

public class DebugAnnotationScanner {

	public static WidgetSection scanObject(Object object, boolean full) {
		Class<?> clazz = object.getClass();

		String name = clazz.getSimpleName();
		boolean refreshable = true;
		if (clazz.isAnnotationPresent(DebugSection.class)) {
			name = clazz.getAnnotation(DebugSection.class).name();
			refreshable = clazz.getAnnotation(DebugSection.class).refreshable();
		}
		ScannerSection section = new ScannerSection(name, refreshable, object);

		// Without full mode only members declared on the runtime class are seen, so annotated
		// members inherited from superclasses are skipped.
		if (!full) {
			scanClass(object, clazz, section);
		} else {
			// Walk the class hierarchy up to, but not including, Object
			while (!clazz.equals(Object.class)) {
				// The walk starts at the runtime class, so subclass widgets are added before
				// superclass widgets.
				scanClass(object, clazz, section);
				clazz = clazz.getSuperclass();
			}
		}

		return section;
	}

	private static void scanClass(Object object, Class<?> clazz, ScannerSection section) {
		// getDeclaredMethods includes private methods, and the checks are independent, so one
		// method marked both Action and Trace yields two widgets; the same holds for a field
		// marked both Trace and Editable.
		for (Method method : clazz.getDeclaredMethods()) {
			if (method.isAnnotationPresent(Debug.Action.class)) {
				section.addWidget(processActionMethod(object, clazz, method));
			}

			if (method.isAnnotationPresent(Debug.Trace.class)) {
				section.addWidget(processTrackedMethod(object, clazz, method));
			}

			if (method.isAnnotationPresent(DebugSection.OnRefresh.class)) {
				method.setAccessible(true);
				section.setRefreshMethod(method);
			}
		}

		for (Field field : clazz.getDeclaredFields()) {

			if (field.isAnnotationPresent(Debug.Trace.class)) {
				section.addWidget(processTrackedField(object, clazz, field));
			}

			if (field.isAnnotationPresent(Debug.Editable.class)) {
				section.addWidget(processEditableField(object, clazz, field));
			}
		}
	}

	private static Widget processActionMethod(Object object, Class<?> clazz, Method method) {
		// Only no-argument methods can be called from the drawer; the exception is not caught
		// here, so one such method aborts the whole scanObject call.
		if (method.getParameterTypes().length > 0) {
			throw new IllegalStateException("Too many parameters for " + method.getName());
		}

		if (!method.isAccessible()) {
			method.setAccessible(true);
		}

		Debug.Action annotation = method.getAnnotation(Debug.Action.class);

		// The label is chosen by Strings.valueOrDefault between the annotation label and the
		// method name plus "()", e.g. "reset()".
		return new MethodActionWidget(Strings.valueOrDefault(annotation.label(), method.getName() + "()"), method, object);
	}

	private static Widget processTrackedMethod(Object object, Class<?> clazz, Method method) {
		if (method.getParameterTypes().length > 0) {
			throw new IllegalStateException("Too many parameters for " + method.getName());
		}

		if (!method.isAccessible()) {
			method.setAccessible(true);
		}

		Debug.Trace annotation = method.getAnnotation(Debug.Trace.class);

		// The method takes the getter slot with a null field and setter, so the value shown is
		// what the method returns.
		return new ValueWidget(Strings.valueOrDefault(annotation.label(), method.getName() + "()"),
						new FieldWrapper<Object>(object, null, method, null));
	}

	private static Widget processTrackedField(Object object, Class<?> clazz, Field field) {
		if (!field.isAccessible()) {
			field.setAccessible(true);
		}

		Debug.Trace annotation = field.getAnnotation(Debug.Trace.class);

		return new ValueWidget(Strings.valueOrDefault(annotation.label(), field.getName()),
				new FieldWrapper<Object>(object, field));
	}

	private static Widget processEditableField(Object object, Class<?> clazz, Field field) {
		if (!field.isAccessible()) {
			field.setAccessible(true);
		}

		Debug.Editable annotation = field.getAnnotation(Debug.Editable.class);
		Class<?> type = field.getType();
		boolean store = annotation.store();
		Method getter = null;
		Method setter = null;

		// With forceDirectAccess both accessors stay null and the wrapper works on the field
		// alone.
		if (!annotation.forceDirectAccess()) {
			// For a field named volume the default getter name is getVolume unless the annotation
			// names one.
			getter = Reflection.getAccessibleMethod(clazz, true,
					Strings.valueOrDefault(annotation.getter(), "get" + Strings.capitalize(field.getName())));
			// Boolean fields fall back to the is prefix, e.g. isMuted for a field muted.
			if (getter == null && (type == Boolean.class || type == boolean.class)) {
				getter = Reflection.getAccessibleMethod(clazz, true, "is" + Strings.capitalize(field.getName()));
			}
			// The setter is matched with the field's type as its parameter, so setVolume(int) is
			// found for an int field.
			setter = Reflection.getAccessibleMethod(clazz, true,
					Strings.valueOrDefault(annotation.setter(), "set" + Strings.capitalize(field.getName())), type);
		}

		String label = Strings.valueOrDefault(annotation.label(), field.getName());
		FieldWrapper<Object> wrapper;

		if (store) {
			// Stored wrappers take the Application from EvoDrawer.get(), so EvoDrawer.init must
			// have run before such a field is scanned, or get() throws.
			wrapper = new StoredFieldWrapper<Object>(EvoDrawer.get().getApplication(), object, field, getter, setter);
		} else {
			wrapper = new FieldWrapper<Object>(object, field, getter, setter);
		}

		// The widget follows the field type in order: boolean gets a switch, an enum a choice of
		// its constants, String or int a choice when a values annotation lists options and an
		// input otherwise, and any other type a ValueWidget.
		if (type == Boolean.class || type == boolean.class) {
			return new SwitchWidget(label, wrapper);
		}

		if (type.isEnum()) {
			return new ArrayWidget<Object>(label, wrapper, type.getEnumConstants());
		}

		if (type == String.class) {
			if (field.isAnnotationPresent(Debug.StringValues.class)) {
				Debug.StringValues stringValues = field.getAnnotation(Debug.StringValues.class);
				return new ArrayWidget<Object>(label, wrapper, stringValues.value());
			}
			return new InputWidget<Object>(label, wrapper, Converters.getStringConverter(String.class));
		}

		if (type == Integer.class || type == int.class) {
			if (field.isAnnotationPresent(Debug.IntValues.class)) {
				Debug.IntValues intValues = field.getAnnotation(Debug.IntValues.class);
				// The annotation gives an int[], which cannot be passed where Object[] is
				// expected, so each value is boxed into an Integer[].
				Integer[] values = new Integer[intValues.value().length];
				for (int value = 0; value < intValues.value().length; value++) {
					values[value] = intValues.value()[value];
				}
				return new ArrayWidget<Object>(label, wrapper, values);
			}
			return new InputWidget<Object>(label, wrapper, Converters.getStringConverter(Integer.class));
		}

		return new ValueWidget(label, new FieldWrapper<Object>(object, field, getter, setter));
	}
}
