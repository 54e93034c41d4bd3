/*
 * Declares an aspect with no advice, so it intercepts no calls.
 */
package com.belrifen.antara.industrial.ordemproducao;

import org.aspectj.lang.annotation.Aspect;

@Aspect
public class EncerramentoOPAspect {
}
