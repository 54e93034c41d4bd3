/*
 * Wraps a List so it can also serve as a Swing ListModel, with every List operation delegated to
 * the wrapped list. Listeners hear of a change only through the add, remove and clear overloads
 * called with notifiable set to true; the plain List methods never fire events. On serialization
 * the wrapper is replaced by the wrapped list, so the stream holds that list and neither the
 * wrapper nor its listeners.
 */
package com.belrifen.system;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class HibernateListModelWrapper<T> implements ListModel, List<T>, Serializable {

	/**
	 * Transient so that listeners are not serialized; readResolve recreates the list.
	 */
	private transient List<ListDataListener> dataListeners = new ArrayList<ListDataListener>();
	private List<T> originalList;
	
	public HibernateListModelWrapper(List<T> originalList) {
		// Rejecting a wrapper as the source keeps wrappers from being nested inside wrappers.
		if (originalList instanceof HibernateListModelWrapper) {
			throw new IllegalArgumentException("Original list can't be a HibernateListModelWrapper");
		}
		this.originalList = originalList;
	}
	
	public void addListDataListener(ListDataListener l) {
		this.dataListeners.add(l);
	}

	public void removeListDataListener(ListDataListener l) {
		this.dataListeners.remove(l);
	}

	public Object getElementAt(int index) {
		return this.originalList.get(index);
	}

	public int getSize() {
		return this.originalList.size();
	}
	
	public List<T> getOriginalList() {
		return originalList;
	}

	public void add(int index, T element) {
		add(index, element, false);
	}

	public void add(int index, T element, boolean notifiable) {
		this.originalList.add(index, element);
		if (notifiable) fireIntervalAdded(index, index);
	}

	public boolean add(T o) {
		return add(o, false);
	}
	
	public boolean add(T o, boolean notifiable) {
		// The size before the add is the index the appended element will take, so appending to a
		// list of three elements fires an added interval from 3 to 3.
		int index = getSize();
		boolean b = this.originalList.add(o);
		if (notifiable) fireIntervalAdded(index, index);
		
		return b;
	}

	/**
	 * Bulk and replacing operations such as addAll, removeAll, retainAll and set never notify
	 * listeners, so views showing this model are not told of those changes.
	 */
	public boolean addAll(int index, Collection<? extends T> c) {
		boolean b = originalList.addAll(index, c);
		return b;
	}

	public boolean addAll(Collection<? extends T> c) {
		boolean b = originalList.addAll(c);
		return b;
	}

	public void clear() {
		this.originalList.clear();
	}

	public void clear(boolean notifiable) {
		if (notifiable) {
			// The last index is taken before clearing. For an empty list it is -1 and no event
			// fires; otherwise one removed interval from 0 to that index covers every former
			// element.
			int index = this.originalList.size() - 1;
			this.originalList.clear();
			if (index >= 0) fireIntervalRemoved(0, index);
		} else {
			clear();
		}
	}
	
	public boolean contains(Object o) {
		return this.originalList.contains(o);
	}

	public boolean containsAll(Collection<?> c) {
		return this.originalList.containsAll(c);
	}

	public T get(int index) {
		return this.originalList.get(index);
	}

	@Override
	public int hashCode() {
		return this.originalList.hashCode();
	}

	public int indexOf(Object o) {
		return this.originalList.indexOf(o);
	}

	public boolean isEmpty() {
		return this.originalList.isEmpty();
	}

	public Iterator<T> iterator() {
		return this.originalList.iterator();
	}

	public int lastIndexOf(Object o) {
		return this.originalList.lastIndexOf(o);
	}

	public ListIterator<T> listIterator() {
		return this.originalList.listIterator();
	}

	public ListIterator<T> listIterator(int index) {
		return this.originalList.listIterator(index);
	}

	public T remove(int index) {
		return remove(index, false);
	}
	
	public T remove(int index, boolean notifiable) {
		T object = this.originalList.remove(index);
		if (notifiable) fireIntervalRemoved(index, index);
		
		return object;
	}

	public boolean remove(Object o) {
		return remove(o, false);
	}

	public boolean remove(Object o, boolean notifiable) {
		// The position is looked up before removing, because the element can no longer be found
		// afterwards.
		int index = this.originalList.indexOf(o);
		boolean b = this.originalList.remove(o);
		if (notifiable) fireIntervalRemoved(index, index);
		
		return b;
	}
	
	public boolean removeAll(Collection<?> c) {
		boolean b = originalList.removeAll(c);
		return b;
	}

	public boolean retainAll(Collection<?> c) {
		return this.originalList.retainAll(c);
	}

	public T set(int index, T element) {
		T object = this.originalList.set(index, element);
		return object;
	}

	public int size() {
		return this.originalList.size();
	}

	public List<T> subList(int fromIndex, int toIndex) {
		return this.originalList.subList(fromIndex, toIndex);
	}

	public Object[] toArray() {
		return this.originalList.toArray();
	}

	public <E> E[] toArray(E[] array) {
		return this.originalList.toArray(array);
	}

	@Override
	public String toString() {
		return this.originalList.toString();
	}
	
	// ===================================================================================
	// Private methods
	// ===================================================================================
	
	private void fireIntervalAdded(int index1, int index2) {
		// Events carry this wrapper as their source and reach listeners in registration order.
		Iterator<ListDataListener> it = this.dataListeners.iterator();
		ListDataEvent event = new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, index1, index2);
		while (it.hasNext()) {
			ListDataListener dataListener = it.next();
			dataListener.intervalAdded(event);
		}
	}
	
	private void fireIntervalRemoved(int index1, int index2) {
		Iterator<ListDataListener> it = this.dataListeners.iterator();
		ListDataEvent event = new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, index1, index2);
		while (it.hasNext()) {
			ListDataListener dataListener = it.next();
			dataListener.intervalRemoved(event);
		}
	}
	
	protected Object readResolve() throws ObjectStreamException {
		// Deserialization leaves the transient listener list null, so it is recreated empty here
		// before the object is used.
		this.dataListeners = new ArrayList<ListDataListener>();
	     return this;
	}
	
	protected Object writeReplace() throws ObjectStreamException {
		// The stream receives the wrapped list itself, so deserializing gives back that list's own
		// type rather than a wrapper.
		return getOriginalList();
	}

}
