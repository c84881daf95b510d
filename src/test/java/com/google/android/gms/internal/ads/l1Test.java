/*
 * Checks that two U2 calls on an l1 with one f1 reach its callback twice, each time as a g1 whose
 * instance is that f1.
 */
package com.google.android.gms.internal.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class l1Test {

    @Test
    public void eachCallHandsTheCallbackANewWrapperOfTheObject() {
        List<g1> handed = new ArrayList<>();
        l1 adapter = new l1(handed::add);
        f1 ad = new f1() {
        };

        adapter.U2(ad);
        adapter.U2(ad);

        assertEquals(2, handed.size());
        assertSame(ad, handed.get(0).instance);
        assertSame(ad, handed.get(1).instance);
        // The two g1 objects are distinct, so a wrapper is never reused.
        assertNotSame(handed.get(0), handed.get(1));
    }
}
