/*
 * Chooses which clause Group renders: order by or group by.
 */
package com.belrifen.hql;

public enum OrderGroup {
	ORDER, GROUP
}
