/*
 * Checks that vertexStack hands items back in reverse push order, and that it gives null instead
 * of throwing once it is empty.
 */
package com.norvira.drawingboard.data;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VertexStackTest {

    @Test
    public void lastInFirstOutAndNullWhenEmpty() {
        vertexStack stack = new vertexStack(2);
        vertexDefine first = new vertexDefine();
        vertexDefine second = new vertexDefine();
        stack.push(first);
        stack.push(second);

        // top() leaves the item in place, since the next pop still returns second.
        assertSame(second, stack.top());
        assertSame(second, stack.pop());
        assertSame(first, stack.pop());
        assertTrue(stack.isEmpty());
        // Popping or peeking an empty stack yields null, so callers must check for it.
        assertNull(stack.pop());
        assertNull(stack.top());
    }
}
