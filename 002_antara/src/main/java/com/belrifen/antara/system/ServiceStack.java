package com.belrifen.antara.system;

/**
 * Classe que representa a pilha de servicos do Antara significa que esta
 * classe que vai invocar cada uma das camadas existentes entre o invoker e o
 * Antara
 */
public class ServiceStack extends AbstractChainLayer {

}
