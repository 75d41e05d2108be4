{
 "verse": [
  {
   "verse": "In the beginning God created the heaven and the earth.",
   "place": "Genesis 1:1"
  },
  {
   "verse": "The LORD is my shepherd; I shall not want.",
   "place": "Psalm 23:1"
  },
  {
   "verse": "For God so loved the world, that he gave his only begotten Son, that whosoever believeth in him should not perish, but have everlasting life.",
   "place": "John 3:16"
  }
 ]
}
