package com.belrifen.antara.integration.inbound.ordemconfirmacao; public class OrdemConfirmacaoItemDTO {}
