/*
 * Declares an empty public class with no fields or methods.
 */
package com.belrifen.antara.industrial.expedicao.dao;

public class EtiquetaVolumeExpedicaoDAOImpl 
{
}
