package com.belrifen.antara.industrial.rastreabilidade.domain;

import java.io.Serializable;

/**
 * Mantém as informações associadas a um item rastreável.
 * Conforme o Type para o qual foi instanciado, a informação pode estar em um tipo concreto
 * diferente, sendo que a interface não se limita aos tipos já conhecidos. 
 * Porém os tipos mais comuns já devem ser mapeados para uso padrão.
 * 
 * Também importante: Esta interface não define métodos de acesso à informação.
 * Toda a manipulação e interpretação dos dados deve ser feita pela instância do tipo correto, que fica com a
 * responsabilidade dessa regra.
 * @see TrackableItemInfoTypeComValor
 */
public interface TrackableItemInfo extends Serializable {

}
