package com.belrifen.antara.integration.inbound.estoque; public class MovimentoEstoqueDTO {}
