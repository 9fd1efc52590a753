/*
 * Converts between bytes and standard Base64 text, which uses the A–Z, a–z, 0–9, '+', '/' alphabet
 * and '=' padding. Two lookup tables built in the static block drive both directions. encode
 * indexes encodeTable with each 6-bit group. decode maps characters back through decodeTable,
 * where -1 marks anything outside the alphabet. decode first compacts whitespace out of its input,
 * then decodes whole quadruples and handles padding only in the last one; the length and alphabet
 * errors it checks give null rather than an exception.
 */
package com.alipay.sdk.encrypt;

public final class Base64Codec {

    private static boolean isBase64Char(char c) {
        // The c < 128 test must come first so decodeTable, which has 128 entries, is never indexed
        // out of range; '=' and whitespace pass that test but fail the second, because the static
        // block leaves them at -1.
        return ((c < 128) && (decodeTable[c] != -1));
    }

    /**
     * check if is pad char
     */
    private static boolean isPadChar(char c) {
        return (c == '=');
    }

    /**
     * Compacts the array in place by shifting each kept character left over the removed ones and
     * returns how many were kept. Characters past that count are left as they were, so callers
     * must read only the returned prefix. A null array gives 0.
     */
    private static int stripWhitespace(char input[]) {
    	// The enter and exit calls bracket the body; exit sits in finally so it runs on every
    	// return path, including the early return for null.
    	com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(1529881, "com.alipay.sdk.encrypt.a.a");
    	try {
            if (input == null)
                return 0;
            
            int inputLength = input.length;
            int newPosition = 0;

            for (int index = 0; index < inputLength; index++) {
                if (!isWhitespace(input[index])) {
                    input[newPosition] = input[index];
                    newPosition++;
                }
            }

            return newPosition;
    	} finally {
    		com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(1529881, "com.alipay.sdk.encrypt.a.a ([C)I");
    	}
    }

    /**
     * check if is white-space char
     */
    private static boolean isWhitespace(char c) {
        // Only these four characters are dropped; any other control character stays in the input
        // and later fails the alphabet check.
        return ((c == ' ') || (c == '\r') || (c == '\n') || (c == '\t'));
    }

    /**
     * Maps an ASCII code to its 6-bit value 0–63, or to -1 for a character outside the alphabet.
     */
    private static final byte[] decodeTable = new byte[128];

    /**
     * quartet to triplet;
     */
    public static byte[] decode(String input) {
    	com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(1777126616, "com.alipay.sdk.encrypt.a.a");
    	try {
	        // Returns null for a null string or a stripped length that is not a multiple of 4; an
	        // empty or all-whitespace string gives an empty array.
	        if (input == null)
	            return null;
	        char[] inputCharArray = input.toCharArray();
	        int length = stripWhitespace(inputCharArray);
	        // Whitespace is removed before this check, so "TW E=" is accepted and read as "TWE=".
	        if (length % 4 != 0) {
	            return null;
	        }
	
	        int numberQuadruple = length / 4;
	        if (numberQuadruple == 0)
	            return new byte[0];
	
	        // Sized for the unpadded case; when the last quadruple carries padding, a shorter
	        // array is copied out below.
	        byte decodedData[] = new byte[numberQuadruple * 3];
	
	        int inputCursor = 0;
	        int outputCursor = 0;
	
	        // Decode all but the last quadruple.
	        char quadruple[];
	        // Stops one quadruple short because padding is legal only in the final one; an '=' in
	        // any earlier quadruple fails isBase64Char and gives null.
	        for (int quadruplePosition = 0; quadruplePosition < (numberQuadruple - 1); quadruplePosition++) {
	            quadruple = new char[] { inputCharArray[inputCursor++],
	                    inputCharArray[inputCursor++], inputCharArray[inputCursor++],
	                    inputCharArray[inputCursor++] };
	
	            if (!isBase64Char(quadruple[0]) ||
	            	!isBase64Char(quadruple[1]) ||
	            	!isBase64Char(quadruple[2]) ||
	            	!isBase64Char(quadruple[3])) {
	                return null;
	            }
	
	            byte a = decodeTable[quadruple[0]];
	            byte b = decodeTable[quadruple[1]];
	            byte c = decodeTable[quadruple[2]];
	            byte d = decodeTable[quadruple[3]];
	
	            // The four 6-bit values hold 24 bits. The first byte takes all of a and the top 2
	            // bits of b, the second the low 4 of b and the top 4 of c, the third the low 2 of
	            // c and all of d; the casts drop the bits shifted above 8.
	            decodedData[outputCursor++] = (byte) ((a << 2) | (b >> 4));
	            decodedData[outputCursor++] = (byte) (((b & 0x0F) << 4) | ((c >> 2) & 0x0F));
	            decodedData[outputCursor++] = (byte) ((c << 6) | d);
	        }
	
	        // Decode last 4 bytes.
	        quadruple = new char[] { inputCharArray[inputCursor++], 
	        		inputCharArray[inputCursor++],
	        		inputCharArray[inputCursor++], 
	        		inputCharArray[inputCursor++] };
	
	        // At most two pads can follow, so the first two characters of the last group must
	        // always be data.
	        if (!isBase64Char(quadruple[0]) || !isBase64Char(quadruple[1])) {
	            return null;
	        }
	
	        byte a = decodeTable[quadruple[0]];
	        byte b = decodeTable[quadruple[1]];
	
	        if (isBase64Char(quadruple[2]) && isBase64Char(quadruple[3])) { // no pad
	            byte c = decodeTable[quadruple[2]];
	            byte d = decodeTable[quadruple[3]];
	            decodedData[outputCursor++] = (byte) ((a << 2) | (b >> 4));
	            decodedData[outputCursor++] = (byte) (((b & 0x0F) << 4) | ((c >> 2) & 0x0F));
	            decodedData[outputCursor++] = (byte) ((c << 6) | d);
	            return decodedData;
	        }
	
	        // Two pads encode one byte. For "TQ==", a = 19 and b = 16; the low 4 bits of b are
	        // zero, and the byte is (19 << 2) | (16 >> 4) = 77.
	        if (isPadChar(quadruple[2]) && isPadChar(quadruple[3])) {
	            if ((b & 0x0F) != 0) { // last 4 bits of the second sextet must be
									   // zero
	                return null;
	            }
	
	            // The earlier quadruples filled numberQuadruple * 3 - 3 bytes, and outputCursor
	            // already points at the next slot, so the copy keeps those bytes plus one more.
	            byte tmp[] = new byte[numberQuadruple * 3 - 2];
	            System.arraycopy(decodedData, 0, tmp, 0, numberQuadruple * 3 - 3);
	            tmp[outputCursor++] = (byte) ((a << 2) | (b >> 4));
	            return tmp;
	        }
	
	        // One pad encodes two bytes. For "TWE=", a = 19, b = 22 and c = 4; the low 2 bits of c
	        // are zero, giving bytes 77 and 97.
	        if (!isPadChar(quadruple[2]) && isPadChar(quadruple[3])) {
	            byte c = decodeTable[quadruple[2]]; // last two bits of the third
												// sextet must be zero
	            if ((c & 0x03) != 0) {
	                return null;
	            }
	
	            byte tmp[] = new byte[numberQuadruple * 3 - 1];
	            System.arraycopy(decodedData, 0, tmp, 0, numberQuadruple * 3 - 3);
	            tmp[outputCursor++] = (byte) ((a << 2) | (b >> 4));
	            tmp[outputCursor++] = (byte) (((b & 0x0F) << 4) | ((c >> 2) & 0x0F));
	            return tmp;
	        }
	
	        // Reached when the third and fourth characters form no accepted pair, such as a pad
	        // followed by a data character.
	        return null;
	        
    	} finally {
    		com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(1777126616, "com.alipay.sdk.encrypt.a.a (Ljava.lang.String;)[B");
    	}
    }

    //
    // BASE 64 codec
    //
    /**
     * triplet to quartet;
     */
    public static String encode(byte[] rawData) {
    	com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.enter(162989874, "com.alipay.sdk.encrypt.a.a");
    	try {
	        // Returns null for null input and "" for an empty array; otherwise it writes 4
	        // characters for every started 3-byte group.
	        if (rawData == null)
	            return null;
	
	        int rawDataLength = rawData.length;
	        if (rawDataLength * 8 == 0) {
	            return "";
	        }
	
	        // For 5 bytes there are 40 bits: one full triplet and 16 remaining bits, so the output
	        // needs 2 × 4 = 8 characters.
	        int numberTriplets = (rawDataLength * 8) / 24;
	        int encodedDataLength = numberTriplets;
	        int remainingBits = (rawData.length * 8) % 24;
	        if (remainingBits != 0) {
	            encodedDataLength++;
	        }
	
	        encodedDataLength *= 4;
	
	        char encodedData[] = new char[encodedDataLength];
	
	        byte triplet[];
	        int rawDataCursor = 0;
	        int encodedDataCursor = 0;
	
	        // bytes are shifted as unsigned values so that the table index stays in 0-63
	        for (int i = 0; i < numberTriplets; i++) {
	            triplet = new byte[] { rawData[rawDataCursor++],
	                    rawData[rawDataCursor++], rawData[rawDataCursor++] };
	
	            encodedData[encodedDataCursor++] = encodeTable[(triplet[0] & 0xff) >> 2];
	            encodedData[encodedDataCursor++] = encodeTable[(triplet[0] & 0x03) << 4 | (triplet[1] & 0xff) >> 4];
	            encodedData[encodedDataCursor++] = encodeTable[(triplet[1] & 0x0f) << 2 | (triplet[2] & 0xff) >> 6];
	            encodedData[encodedDataCursor++] = encodeTable[triplet[2] & 0x3f];
	        }
	
	        triplet = new byte[3];
	        // One leftover byte yields two characters, the second holding its low 2 bits at the
	        // top of a 6-bit group, followed by two pads.
	        if (remainingBits == 8) { // remain 1 byte,
	            triplet[0] = rawData[rawDataCursor++];
	            encodedData[encodedDataCursor++] = encodeTable[(triplet[0] & 0xff) >> 2];
	            encodedData[encodedDataCursor++] = encodeTable[(triplet[0] & 0x03) << 4];
	            encodedData[encodedDataCursor++] = encodePad;
	            encodedData[encodedDataCursor++] = encodePad;
	
	        } else if (remainingBits == 16) { // remain 2 bytes,
	            // Two leftover bytes yield three characters and one pad. For 77 and 97 the indexes
	            // are 19, 22 and 4, giving "TWE=".
	            triplet[0] = rawData[rawDataCursor++];
	            triplet[1] = rawData[rawDataCursor++];
	
	            encodedData[encodedDataCursor++] = encodeTable[(triplet[0] & 0xff) >> 2];
	            encodedData[encodedDataCursor++] = encodeTable[(triplet[0] & 0x03) << 4 | (triplet[1] & 0xff) >> 4];
	            encodedData[encodedDataCursor++] = encodeTable[(triplet[1] & 0x0f) << 2];
	            encodedData[encodedDataCursor++] = encodePad;
	        }
	
	        return new String(encodedData);
    	} finally {
    		com.wp.apm.evilMethod.MethodTraceHelper.MethodTracer.exit(162989874, "com.alipay.sdk.encrypt.a.a ([B)Ljava.lang.String;");
    	}
    }

    /**
     * Maps each 6-bit value 0–63 to its alphabet character.
     */
    private static final char encodeTable[] = new char[64];

    private static final char encodePad = '=';

    static {
        // Every entry starts at -1, so every character not assigned below, '=' included, is
        // treated as outside the alphabet.
        for (int index = 0; index < 128; index++) {
            decodeTable[index] = (byte) -1;
        }

        // char A-Z,index 0-25
        for (int index = 'Z'; index >= 'A'; index--) {
            decodeTable[index] = (byte) (index - 'A');
        }

        // char a-z,index 26-51
        for (int index = 'z'; index >= 'a'; index--) {
            decodeTable[index] = (byte) (index - 'a' + 26);
        }

        // number 0-9,numberic index 52-61
        for (int index = '9'; index >= '0'; index--) {
            decodeTable[index] = (byte) (index - '0' + 52);
        }

        // char + = 62
        decodeTable['+'] = 62;

        // char / = 63
        decodeTable['/'] = 63;

        // char A-Z = index 0-25
        for (int index = 0; index <= 25; index++) {
            encodeTable[index] = (char) (index + 'A');
        }

        // char a-z = index 26-51
        int startIndex = 0;
        for (int index = 26; index <= 51; index++) {
            encodeTable[index] = (char) (startIndex + 'a');
            startIndex++;
        }

        // char 0-9 = index 52-61
        startIndex = 0;
        for (int index = 52; index <= 61; index++) {
            encodeTable[index] = (char) (startIndex + '0');
            startIndex++;
        }

        // char + = index 62
        encodeTable[62] = '+';
        // After this line the two tables are inverses: decodeTable[encodeTable[i]] equals i for
        // every i from 0 to 63, which lets decode undo encode.
        encodeTable[63] = '/';
    }

}
