package com.belrifen.comunicadorSefaz.integration; public class ConsultaCadastroRequest {}
