/*
 * Stack of vertexDefine held in an array whose capacity is fixed at construction, 100 by default,
 * and which never grows. pop and top return null when the stack is empty.
 */
package com.norvira.drawingboard.data;

public class vertexStack {	
	int m_size = 0;
	vertexDefine m_elements[];

	public vertexStack(int len) {
		m_elements = new vertexDefine[len];
		m_size = 0;
	}

	public vertexStack() {
		this(100);
	}

	public void push(vertexDefine element) {
		m_elements[m_size] = element;
		m_size++;
	}

	public vertexDefine pop() {
		if (!isEmpty()) {
			vertexDefine ret = m_elements[m_size - 1];
			// The vacated slot is set to null so that the array no longer references the popped
			// element.
			m_elements[m_size - 1] = null;
			m_size--;
			return ret;
		}
		return null;
	}

	public vertexDefine top() {
		if (!isEmpty())
			return m_elements[m_size - 1];
		return null;
	}

	public boolean isEmpty() {
		return getSize() == 0;
	}

	public int getSize() {
		return m_size;
	}
}
