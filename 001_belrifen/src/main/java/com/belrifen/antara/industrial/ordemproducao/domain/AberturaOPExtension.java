/*
 * Empty serializable marker type for extra data attached to an opening.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

public interface AberturaOPExtension extends Serializable {
}
