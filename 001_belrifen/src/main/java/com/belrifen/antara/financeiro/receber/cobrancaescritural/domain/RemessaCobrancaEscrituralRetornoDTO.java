/*
 * Bundles the parsed return records of a remittance, as one list of RetornoRemessaCobranca240 and
 * one of RetornoRemessaCobranca400, together with their ParametroCobrancaEscritural, so they can
 * be passed around as a single object. Unlike the remittance beans, it fires no change events; its
 * setters only replace references.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing succeeds only if both list implementations, their elements and the parameter object
 * are Serializable.
 */
public class RemessaCobrancaEscrituralRetornoDTO
            implements Serializable {
            private List<RetornoRemessaCobranca240> listRetornoRemessaCobranca240;
            private List<RetornoRemessaCobranca400> listRetornoRemessaCobranca400;
            private ParametroCobrancaEscritural parametroCobrancaEscritural;

            /**
             * This is the only constructor, so Java provides no no-arg one. All three arguments
             * are stored as given, with no copy and no null check, so a caller still holding a
             * list sees the same list this object returns.
             */
            public RemessaCobrancaEscrituralRetornoDTO(List<RetornoRemessaCobranca240> listRetornoRemessaCobranca240,
                          List<RetornoRemessaCobranca400> listRetornoRemessaCobranca400,
                          ParametroCobrancaEscritural parametroCobrancaEscritural ) {
                        this.listRetornoRemessaCobranca240 = listRetornoRemessaCobranca240;
                        this.listRetornoRemessaCobranca400 = listRetornoRemessaCobranca400;
                        this.parametroCobrancaEscritural =
                                    parametroCobrancaEscritural;
            }

            public List<RetornoRemessaCobranca400> getListRetornoRemessaCobranca400() {
                        return listRetornoRemessaCobranca400;
            }

            public void setListRetornoRemessaCobranca400(List<RetornoRemessaCobranca400> listRetornoRemessaCobranca400 ) {
                        this.listRetornoRemessaCobranca400 =
                                    listRetornoRemessaCobranca400;
            }

            public ParametroCobrancaEscritural getParametroCobrancaEscritural() {
                        return parametroCobrancaEscritural;
            }

            public void setParametroCobrancaEscritural(ParametroCobrancaEscritural parametroCobrancaEscritural ) {
                        this.parametroCobrancaEscritural =
                                    parametroCobrancaEscritural;
            }

            public void setListRetornoRemessaCobranca240(List<RetornoRemessaCobranca240> listRetornoRemessaCobranca240 ) {
                        this.listRetornoRemessaCobranca240 =
                                    listRetornoRemessaCobranca240;
            }

            public List<RetornoRemessaCobranca240> getListRetornoRemessaCobranca240() {
                        return listRetornoRemessaCobranca240;
            }
}
