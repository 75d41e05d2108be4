{
 "verse": [
  {
   "verse": "In the beginning, God created the heavens and the earth.",
   "place": "Genesis 1:1"
  },
  {
   "verse": "Yahweh is my shepherd; I shall lack nothing.",
   "place": "Psalm 23:1"
  },
  {
   "verse": "For God so loved the world, that he gave his one and only Son, that whoever believes in him should not perish, but have eternal life.",
   "place": "John 3:16"
  }
 ]
}
